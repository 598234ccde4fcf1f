// Stand-in for Graphiti's IRemoveBendpointFeature.
package org.eclipse.graphiti.features;

public interface IRemoveBendpointFeature extends IFeature {
}
