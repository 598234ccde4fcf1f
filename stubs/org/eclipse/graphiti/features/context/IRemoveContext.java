// Stand-in for Graphiti's IRemoveContext.
package org.eclipse.graphiti.features.context;

public interface IRemoveContext extends IPictogramElementContext {
}
