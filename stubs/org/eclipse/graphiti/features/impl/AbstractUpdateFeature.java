// Stand-in for Graphiti's AbstractUpdateFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IUpdateContext;

public abstract class AbstractUpdateFeature extends AbstractFeature implements IUpdateFeature {
	public AbstractUpdateFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canExecute(IContext context) {
		// A non-update context throws ClassCastException here; Graphiti's returns false.
		return canUpdate((IUpdateContext) context);
	}

	@Override
	public void execute(IContext context) {
		update((IUpdateContext) context);
	}
}
