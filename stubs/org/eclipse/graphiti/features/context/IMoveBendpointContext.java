// Stand-in for Graphiti's IMoveBendpointContext: x, y in diagram coordinates.
package org.eclipse.graphiti.features.context;

public interface IMoveBendpointContext extends IBendpointContext, IAreaContext {
}
