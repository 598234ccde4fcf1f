// Stand-in for Graphiti's ILayoutContext.
package org.eclipse.graphiti.features.context;

public interface ILayoutContext extends IPictogramElementContext {
}
