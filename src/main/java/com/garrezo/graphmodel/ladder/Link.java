package com.garrezo.graphmodel.ladder;

import com.garrezo.graphmodel.DtPosition;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Link extends EObject {
	/** Identity of the link in its POU. */
	int getLinkId();

	void setLinkId(int linkId);

	ConnPointOut getSrc();

	void setSrc(ConnPointOut src);

	/** The input owning this link; setting it moves the link there. */
	ConnPointIn getTarget();

	void setTarget(ConnPointIn target);

	/** Kept index-aligned with the bendpoints of the diagram connection. */
	EList<DtPosition> getBendPoints();
}
