// Stand-in for Graphiti's AbstractCreateFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateContext;

public abstract class AbstractCreateFeature extends CreateFeatureBase implements ICreateFeature {
	public AbstractCreateFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	@Override
	public boolean canExecute(IContext context) {
		// A non-create context throws ClassCastException here; Graphiti's returns false.
		return canCreate((ICreateContext) context);
	}

	@Override
	public void execute(IContext context) {
		create((ICreateContext) context);
	}
}
