// Stand-in for Graphiti's IMoveAnchorFeature.
package org.eclipse.graphiti.features;

public interface IMoveAnchorFeature extends IFeature {
}
