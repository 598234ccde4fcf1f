// Stand-in for Graphiti's ReconnectionContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;

public record ReconnectionContext(Connection getConnection, Anchor getOldAnchor, Anchor getNewAnchor, String getReconnectType) implements IReconnectionContext {
	/** The end (target) of the connection was dragged. */
	public static final String RECONNECT_TARGET = "reconnectTarget";
	/** The start (source) of the connection was dragged. */
	public static final String RECONNECT_SOURCE = "reconnectSource";
}
