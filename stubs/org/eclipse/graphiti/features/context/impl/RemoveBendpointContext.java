// Stand-in for Graphiti's RemoveBendpointContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IRemoveBendpointContext;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;

public record RemoveBendpointContext(FreeFormConnection getConnection, int getBendpointIndex) implements IRemoveBendpointContext {
	/** The index is that of the bendpoint in the connection's bendpoints. */
	public RemoveBendpointContext(FreeFormConnection connection, Point bendpoint) {
		this(connection, connection.getBendpoints().indexOf(bendpoint));
	}
}
