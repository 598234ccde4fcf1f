// Stand-in for Graphiti's ITargetContext: the container that receives a new element.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public interface ITargetContext extends IContext {
	ContainerShape getTargetContainer();
}
