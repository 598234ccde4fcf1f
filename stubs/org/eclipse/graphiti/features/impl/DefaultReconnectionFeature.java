// Stand-in for Graphiti's DefaultReconnectionFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IReconnectionFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.context.impl.ReconnectionContext;

public class DefaultReconnectionFeature extends AbstractFeature implements IReconnectionFeature {
	public DefaultReconnectionFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canReconnect(IReconnectionContext context) {
		return context.getNewAnchor() != null;
	}

	public void preReconnect(IReconnectionContext context) {
	}

	public void postReconnect(IReconnectionContext context) {
	}

	@Override
	public boolean canExecute(IContext context) {
		return canReconnect((IReconnectionContext) context);
	}

	/** preReconnect, move the dragged end to the new anchor, postReconnect. */
	@Override
	public void execute(IContext context) {
		IReconnectionContext c = (IReconnectionContext) context;
		preReconnect(c);
		if (ReconnectionContext.RECONNECT_TARGET.equals(c.getReconnectType()))
			c.getConnection().setEnd(c.getNewAnchor());
		else
			c.getConnection().setStart(c.getNewAnchor());
		postReconnect(c);
	}
}
