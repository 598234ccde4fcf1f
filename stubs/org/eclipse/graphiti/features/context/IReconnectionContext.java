// Stand-in for Graphiti's IReconnectionContext: a connection end dragged from its old to a new anchor.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;

public interface IReconnectionContext extends IContext {
	Connection getConnection();

	Anchor getOldAnchor();

	Anchor getNewAnchor();

	/** ReconnectionContext.RECONNECT_TARGET or RECONNECT_SOURCE. */
	String getReconnectType();
}
