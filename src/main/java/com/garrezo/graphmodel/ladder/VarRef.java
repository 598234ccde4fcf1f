/*
 * A ladder node kind adding no members to Gnode.
 */
package com.garrezo.graphmodel.ladder;

public interface VarRef extends Gnode {
}
