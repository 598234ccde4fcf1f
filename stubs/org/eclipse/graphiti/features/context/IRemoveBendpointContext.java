// Stand-in for Graphiti's IRemoveBendpointContext: the bendpoint at an index to remove.
package org.eclipse.graphiti.features.context;

public interface IRemoveBendpointContext extends IBendpointContext {
}
