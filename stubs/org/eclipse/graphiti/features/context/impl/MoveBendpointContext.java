// Stand-in for Graphiti's MoveBendpointContext: x, y in diagram coordinates.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IMoveBendpointContext;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;

public record MoveBendpointContext(FreeFormConnection getConnection, int getX, int getY, int getBendpointIndex) implements IMoveBendpointContext {}
