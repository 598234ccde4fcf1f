// Stand-in for Graphiti's DefaultRemoveBendpointFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveBendpointFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IRemoveBendpointContext;

public class DefaultRemoveBendpointFeature extends AbstractFeature implements IRemoveBendpointFeature {
	public DefaultRemoveBendpointFeature(IFeatureProvider fp) {
		super(fp);
	}

	public void removeBendpoint(IRemoveBendpointContext context) {
		context.getConnection().getBendpoints().remove(context.getBendpointIndex());
	}

	@Override
	public boolean canExecute(IContext context) {
		return true;
	}

	@Override
	public void execute(IContext context) {
		removeBendpoint((IRemoveBendpointContext) context);
	}
}
