// Stand-in for Graphiti's IMoveBendpointFeature.
package org.eclipse.graphiti.features;

public interface IMoveBendpointFeature extends IFeature {
}
