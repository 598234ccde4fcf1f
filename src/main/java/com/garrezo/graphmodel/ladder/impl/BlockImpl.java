/*
 * Block node impl: three properties kept as named features, plus two queries over the pin lists,
 * one to size the block and one to grow or shrink its extensible inputs.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;

import java.util.List;

public class BlockImpl extends GnodeImpl implements Block {
	@Override
	public String getVarName() {
		return get("varName");
	}

	@Override
	public void setVarName(String varName) {
		set("varName", varName);
	}

	@Override
	public boolean isFb() {
		return get("fb");
	}

	@Override
	public void setFb(boolean fb) {
		set("fb", fb);
	}

	@Override
	public boolean isExtensible() {
		return get("extensible");
	}

	@Override
	public void setExtensible(boolean extensible) {
		set("extensible", extensible);
	}

	@Override
	public int getMaxVisibleConnections() {
		// The larger of the unhidden input and output counts: 3 visible inputs and 1 output give
		// 3.
		return Math.max(visible(getConnsIn()), visible(getConnsOut()));
	}

	private static int visible(List<? extends ConnPoint> pins) {
		return (int) pins.stream().filter(p -> !p.isHidden()).count();
	}

	/**
	 * Returns 0 with no inputs, and 1 when the last input is linked. Otherwise it returns minus
	 * the trailing free inputs that can go, keeping one free input and minInputs inputs besides a
	 * leading EN. Example: EN,a,b,c,d with only a linked and minInputs 2 gives free 3, own 4, so
	 * -min(2,2) = -2.
	 */
	@Override
	public int shouldAddRemoveExtensibleConnIn(int minInputs) {
		List<ConnPointIn> ins = getConnsIn();
		int n = ins.size();
		if (n == 0) {
			return 0;
		}
		if (!ins.get(n - 1).getLinks().isEmpty()) {
			return 1;
		}
		int free = 1;
		while (free < n && ins.get(n - 1 - free).getLinks().isEmpty()) {
			free++;
		}
		int own = "EN".equals(ins.get(0).getName()) ? n - 1 : n;
		return -Math.max(0, Math.min(free - 1, own - minInputs));
	}
}
