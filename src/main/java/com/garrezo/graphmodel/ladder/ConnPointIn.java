package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.common.util.EList;

public interface ConnPointIn extends ConnPoint {
	/** The links arriving here; their only owner. */
	EList<Link> getLinks();

	boolean isNegated();

	void setNegated(boolean negated);
}
