// Stand-in for Graphiti's AbstractCreateConnectionFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateConnectionContext;

public abstract class AbstractCreateConnectionFeature extends CreateFeatureBase implements ICreateConnectionFeature {
	public AbstractCreateConnectionFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	@Override
	public void startConnecting() {
	}

	/**
	 * Other context types throw here; Graphiti returns false.
	 */
	@Override
	public boolean canExecute(IContext context) {
		return canCreate((ICreateConnectionContext) context);
	}

	@Override
	public void execute(IContext context) {
		create((ICreateConnectionContext) context);
	}
}
