// Stand-in for Graphiti's ICopyContext.
package org.eclipse.graphiti.features.context;

public interface ICopyContext extends IMultiplePictogramElementsContext {
}
