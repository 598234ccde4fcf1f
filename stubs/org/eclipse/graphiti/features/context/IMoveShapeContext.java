// Stand-in for Graphiti's IMoveShapeContext.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IMoveShapeContext extends IPictogramElementContext, IAreaContext {
	Shape getShape();

	int getDeltaX();

	int getDeltaY();
}
