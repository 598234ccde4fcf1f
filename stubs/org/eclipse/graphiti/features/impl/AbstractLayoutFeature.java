// Stand-in for Graphiti's AbstractLayoutFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.ILayoutFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ILayoutContext;

public abstract class AbstractLayoutFeature extends AbstractFeature implements ILayoutFeature {
	public AbstractLayoutFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canExecute(IContext context) {
		// A non-layout context throws ClassCastException here; Graphiti's returns false.
		return canLayout((ILayoutContext) context);
	}

	@Override
	public void execute(IContext context) {
		layout((ILayoutContext) context);
	}
}
