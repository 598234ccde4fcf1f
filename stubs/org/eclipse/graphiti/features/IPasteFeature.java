// Stand-in for Graphiti's IPasteFeature: runs through canExecute/execute with an IPasteContext.
package org.eclipse.graphiti.features;

public interface IPasteFeature extends IFeature {
}
