// Stand-in for Graphiti's AddBendpointContext: x, y in diagram coordinates.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAddBendpointContext;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;

public record AddBendpointContext(FreeFormConnection getConnection, int getX, int getY, int getBendpointIndex) implements IAddBendpointContext {}
