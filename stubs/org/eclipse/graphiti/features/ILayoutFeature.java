// Stand-in for Graphiti's ILayoutFeature.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ILayoutContext;

public interface ILayoutFeature extends IFeature {
	boolean canLayout(ILayoutContext context);

	/** @return true when something changed */
	boolean layout(ILayoutContext context);
}
