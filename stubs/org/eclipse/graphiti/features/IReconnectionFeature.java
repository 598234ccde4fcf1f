// Stand-in for Graphiti's IReconnectionFeature.
package org.eclipse.graphiti.features;

public interface IReconnectionFeature extends IFeature {
}
