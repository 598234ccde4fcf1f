// Stand-in for Graphiti's ICopyFeature: runs through canExecute/execute with an ICopyContext.
package org.eclipse.graphiti.features;

public interface ICopyFeature extends IFeature {
}
