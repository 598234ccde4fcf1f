// Stand-in for Graphiti's IBendpointContext: a bendpoint, by index, of a connection.
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;

public interface IBendpointContext extends IContext {
	FreeFormConnection getConnection();

	int getBendpointIndex();
}
