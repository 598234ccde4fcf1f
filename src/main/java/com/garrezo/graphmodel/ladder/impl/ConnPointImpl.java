package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;

public abstract class ConnPointImpl extends ModelObjectImpl implements ConnPoint {
	/** A pin belongs to either list of its node, so its node is its container. */
	@Override
	public Gnode getGnode() {
		return (Gnode) eContainer();
	}

	@Override
	public String getName() {
		return get("name");
	}

	@Override
	public void setName(String name) {
		set("name", name);
	}

	@Override
	public int getY() {
		return get("y");
	}

	@Override
	public void setY(int y) {
		set("y", y);
	}

	@Override
	public boolean isHidden() {
		return get("hidden");
	}

	@Override
	public void setHidden(boolean hidden) {
		set("hidden", hidden);
	}
}
