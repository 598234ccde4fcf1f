package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.ecore.EObject;

/**
 * A pin of a node; its name is unique in the node.
 */
public interface ConnPoint extends EObject {
	/** The node owning the pin, or null. */
	Gnode getGnode();

	String getName();

	void setName(String name);

	/** Vertical offset from the top of the node. */
	int getY();

	void setY(int y);

	/** Hidden pins are not drawn. */
	boolean isHidden();

	void setHidden(boolean hidden);
}
