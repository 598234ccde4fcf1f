// Stand-in for Graphiti's DefaultMoveBendpointFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveBendpointFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IMoveBendpointContext;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public class DefaultMoveBendpointFeature extends AbstractFeature implements IMoveBendpointFeature {
	public DefaultMoveBendpointFeature(IFeatureProvider fp) {
		super(fp);
	}

	/** @return false if the move was refused (nothing changed) */
	public boolean moveBendpoint(IMoveBendpointContext context) {
		Point p = context.getConnection().getBendpoints().get(context.getBendpointIndex());
		p.setX(context.getX());
		p.setY(context.getY());
		return true;
	}

	@Override
	public boolean canExecute(IContext context) {
		return true;
	}

	@Override
	public void execute(IContext context) {
		moveBendpoint((IMoveBendpointContext) context);
	}
}
