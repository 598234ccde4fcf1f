/*
 * Input pin impl: adds the negated flag and the list of links held by this pin to ConnPointImpl's
 * name, y and hidden features, each read by feature name.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.emf.common.util.EList;

public class ConnPointInImpl extends ConnPointImpl implements ConnPointIn {
	@Override
	public EList<Link> getLinks() {
		return get("links");
	}

	@Override
	public boolean isNegated() {
		return get("negated");
	}

	@Override
	public void setNegated(boolean negated) {
		set("negated", negated);
	}
}
