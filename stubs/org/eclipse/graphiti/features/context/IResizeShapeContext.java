// Stand-in for Graphiti's IResizeShapeContext.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IResizeShapeContext extends IPictogramElementContext, IAreaContext {
	int DIRECTION_NORTH = 1;
	int DIRECTION_SOUTH = 4;
	int DIRECTION_WEST = 8;
	int DIRECTION_EAST = 16;

	Shape getShape();

	int getWidth();

	int getHeight();

	/** Bit mask of the DIRECTION_ constants. */
	int getDirection();
}
