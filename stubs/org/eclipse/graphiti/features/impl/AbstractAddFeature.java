// Stand-in for Graphiti's AbstractAddFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IContext;

public abstract class AbstractAddFeature extends AbstractFeature implements IAddFeature {
	public AbstractAddFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canExecute(IContext context) {
		// A non-add context throws ClassCastException here; Graphiti's returns false.
		return canAdd((IAddContext) context);
	}

	@Override
	public void execute(IContext context) {
		add((IAddContext) context);
	}
}
