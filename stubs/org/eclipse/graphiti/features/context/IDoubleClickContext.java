// Stand-in for Graphiti's IDoubleClickContext.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IDoubleClickContext extends ICustomContext {
	PictogramElement getInnerPictogramElement();
}
