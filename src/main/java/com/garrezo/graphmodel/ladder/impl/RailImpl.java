/*
 * Rail node impl; its only added state is the leftRail boolean feature.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Rail;

public class RailImpl extends GnodeImpl implements Rail {
	@Override
	public boolean isLeftRail() {
		return get("leftRail");
	}

	@Override
	public void setLeftRail(boolean leftRail) {
		set("leftRail", leftRail);
	}
}
