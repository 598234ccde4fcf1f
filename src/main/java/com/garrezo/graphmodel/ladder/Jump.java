/*
 * A ladder node kind that adds nothing to Gnode's members.
 */
package com.garrezo.graphmodel.ladder;

public interface Jump extends Gnode {
}
