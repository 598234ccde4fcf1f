// Stand-in for Graphiti's IAreaContext: a location.
package org.eclipse.graphiti.features.context;

public interface IAreaContext extends IContext {
	int getX();

	int getY();
}
