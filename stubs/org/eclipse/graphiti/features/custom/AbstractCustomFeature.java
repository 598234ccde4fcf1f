// Stand-in for Graphiti's AbstractCustomFeature.
package org.eclipse.graphiti.features.custom;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;

public abstract class AbstractCustomFeature extends AbstractFeature implements ICustomFeature {
	public AbstractCustomFeature(IFeatureProvider fp) {
		super(fp);
	}

	public abstract boolean canExecute(ICustomContext context);

	public abstract void execute(ICustomContext context);

	@Override
	public boolean canExecute(IContext context) {
		// Casts the context, so another context type throws ClassCastException here; Graphiti's
		// returns false.
		return canExecute((ICustomContext) context);
	}

	@Override
	public void execute(IContext context) {
		execute((ICustomContext) context);
	}
}
