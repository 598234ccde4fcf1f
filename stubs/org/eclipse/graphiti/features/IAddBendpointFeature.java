// Stand-in for Graphiti's IAddBendpointFeature.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IAddBendpointContext;

public interface IAddBendpointFeature extends IFeature {
	void addBendpoint(IAddBendpointContext context);
}
