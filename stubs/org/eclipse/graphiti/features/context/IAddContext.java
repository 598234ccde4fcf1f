// Stand-in for Graphiti's IAddContext: the business object to add at x, y into the target container.
package org.eclipse.graphiti.features.context;

public interface IAddContext extends IAreaContext, ITargetContext {
	Object getNewObject();
}
