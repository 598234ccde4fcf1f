// Stand-in for Graphiti's ICreateConnectionContext.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;

public interface ICreateConnectionContext extends IContext {
	Anchor getSourceAnchor();

	Anchor getTargetAnchor();
}
