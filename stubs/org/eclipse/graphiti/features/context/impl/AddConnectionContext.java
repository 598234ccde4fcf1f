// Stand-in for Graphiti's AddConnectionContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAddConnectionContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;

public class AddConnectionContext extends AddContext implements IAddConnectionContext {
	private final Anchor sourceAnchor;
	private final Anchor targetAnchor;

	public AddConnectionContext(Anchor sourceAnchor, Anchor targetAnchor) {
		this.sourceAnchor = sourceAnchor;
		this.targetAnchor = targetAnchor;
	}

	@Override
	public Anchor getSourceAnchor() {
		return sourceAnchor;
	}

	@Override
	public Anchor getTargetAnchor() {
		return targetAnchor;
	}
}
