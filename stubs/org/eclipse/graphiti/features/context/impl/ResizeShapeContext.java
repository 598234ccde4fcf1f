// Stand-in for Graphiti's ResizeShapeContext: the new bounds of the shape.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;

public record ResizeShapeContext(Shape getShape, int getX, int getY, int getWidth, int getHeight, int getDirection)
		implements IResizeShapeContext {
	@Override
	public PictogramElement getPictogramElement() {
		return getShape;
	}
}
