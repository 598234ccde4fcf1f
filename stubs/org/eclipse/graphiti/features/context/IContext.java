// Stand-in for Graphiti's IContext: what a feature is run with.
package org.eclipse.graphiti.features.context;

public interface IContext {
}
