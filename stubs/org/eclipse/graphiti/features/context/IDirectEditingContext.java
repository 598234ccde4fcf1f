// Stand-in for Graphiti's IDirectEditingContext.
package org.eclipse.graphiti.features.context;

public interface IDirectEditingContext extends IPictogramElementContext {
}
