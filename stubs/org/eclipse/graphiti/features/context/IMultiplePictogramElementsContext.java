// Stand-in for Graphiti's IMultiplePictogramElementsContext: the selected elements (never null).
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IMultiplePictogramElementsContext extends IContext {
	PictogramElement[] getPictogramElements();
}
