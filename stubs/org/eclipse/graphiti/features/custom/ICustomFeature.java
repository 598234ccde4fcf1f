// Stand-in for Graphiti's ICustomFeature: a context-menu or double-click feature.
package org.eclipse.graphiti.features.custom;

import org.eclipse.graphiti.features.IFeature;

public interface ICustomFeature extends IFeature {
}
