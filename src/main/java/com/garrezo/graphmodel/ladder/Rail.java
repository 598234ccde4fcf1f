/*
 * A ladder node that adds one left-rail flag to Gnode.
 */
package com.garrezo.graphmodel.ladder;

public interface Rail extends Gnode {
	boolean isLeftRail();

	void setLeftRail(boolean leftRail);
}
