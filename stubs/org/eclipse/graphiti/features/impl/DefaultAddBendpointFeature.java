// Stand-in for Graphiti's DefaultAddBendpointFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IAddBendpointFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddBendpointContext;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultAddBendpointFeature extends AbstractFeature implements IAddBendpointFeature {
	public DefaultAddBendpointFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canAddBendpoint(IAddBendpointContext context) {
		return true;
	}

	@Override
	public void addBendpoint(IAddBendpointContext context) {
		context.getConnection().getBendpoints().add(context.getBendpointIndex(),
				Graphiti.getGaCreateService().createPoint(context.getX(), context.getY()));
	}

	@Override
	public boolean canExecute(IContext context) {
		return canAddBendpoint((IAddBendpointContext) context);
	}

	@Override
	public void execute(IContext context) {
		addBendpoint((IAddBendpointContext) context);
	}
}
