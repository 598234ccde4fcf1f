// Stand-in for Graphiti's ICustomContext: the selection a custom feature runs on.
package org.eclipse.graphiti.features.context;

public interface ICustomContext extends IMultiplePictogramElementsContext {
}
