// Stand-in for Graphiti's IMoveAnchorContext.
package org.eclipse.graphiti.features.context;

public interface IMoveAnchorContext extends IContext {
}
