// Stand-in for Graphiti's IPasteContext.
package org.eclipse.graphiti.features.context;

public interface IPasteContext extends IMultiplePictogramElementsContext {
}
