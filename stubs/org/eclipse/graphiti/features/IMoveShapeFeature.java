// Stand-in for Graphiti's IMoveShapeFeature: runs through canExecute/execute with an IMoveShapeContext.
package org.eclipse.graphiti.features;

public interface IMoveShapeFeature extends IFeature {
}
