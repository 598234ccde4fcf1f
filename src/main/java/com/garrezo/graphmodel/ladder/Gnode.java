package com.garrezo.graphmodel.ladder;

import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A node of a ladder diagram.
 */
public interface Gnode extends EObject {
	String getName();

	void setName(String name);

	/** Identity of the node in its POU. */
	int getLocalId();

	void setLocalId(int localId);

	/** Set by the build on its copy of the POU; 0 means none. */
	int getExecOrder();

	void setExecOrder(int execOrder);

	/** The name of an {@link com.garrezo.graphmodel.ECompStatus}, set by the build. */
	String getCompStatus();

	void setCompStatus(String compStatus);

	/** The text of an annotation. */
	String getComment();

	void setComment(String comment);

	/** Top-left corner; null before the node is first drawn. */
	DtPosition getPosition();

	void setPosition(DtPosition position);

	/** Null until the node is laid out. */
	DtSize getSize();

	void setSize(DtSize size);

	Worksheet getWorksheet();

	EList<ConnPointIn> getConnsIn();

	EList<ConnPointOut> getConnsOut();
}
