/*
 * A ladder node kind with no members beyond Gnode's own.
 */
package com.garrezo.graphmodel.ladder;

public interface Expression extends Gnode {
}
