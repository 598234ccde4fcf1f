// Stand-in for Graphiti's IAddBendpointContext: x, y in diagram coordinates.
package org.eclipse.graphiti.features.context;

public interface IAddBendpointContext extends IBendpointContext, IAreaContext {
}
