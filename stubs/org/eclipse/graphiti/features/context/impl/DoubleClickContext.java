// Stand-in for Graphiti's DoubleClickContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record DoubleClickContext(PictogramElement[] getPictogramElements, PictogramElement getInnerPictogramElement) implements IDoubleClickContext {
	/** @param pe the double-clicked (selected) element, @param inner the innermost element under the mouse */
	public DoubleClickContext(PictogramElement pe, PictogramElement inner) {
		this(new PictogramElement[] { pe }, inner);
	}
}
