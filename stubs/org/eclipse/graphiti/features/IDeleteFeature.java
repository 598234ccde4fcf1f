// Stand-in for Graphiti's IDeleteFeature: runs through canExecute/execute with an IDeleteContext.
package org.eclipse.graphiti.features;

public interface IDeleteFeature extends IFeature {
}
