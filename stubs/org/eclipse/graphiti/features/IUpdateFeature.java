// Stand-in for Graphiti's IUpdateFeature.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IUpdateContext;

public interface IUpdateFeature extends IFeature {
	boolean canUpdate(IUpdateContext context);

	IReason updateNeeded(IUpdateContext context);

	boolean update(IUpdateContext context);
}
