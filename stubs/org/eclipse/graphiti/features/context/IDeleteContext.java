// Stand-in for Graphiti's IDeleteContext.
package org.eclipse.graphiti.features.context;

public interface IDeleteContext extends IPictogramElementContext {
}
