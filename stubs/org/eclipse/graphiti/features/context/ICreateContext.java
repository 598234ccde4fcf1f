// Stand-in for Graphiti's ICreateContext: a creation tool clicked at x, y on the target container.
package org.eclipse.graphiti.features.context;

public interface ICreateContext extends IAreaContext, ITargetContext {
}
