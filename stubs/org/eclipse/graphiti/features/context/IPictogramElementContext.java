// Stand-in for Graphiti's IPictogramElementContext: the element a gesture or feature is about.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IPictogramElementContext extends IContext {
	PictogramElement getPictogramElement();
}
