// Stand-in for Graphiti's IDimension: a size in pixels.
package org.eclipse.graphiti.datatypes;

public interface IDimension {
	int getWidth();

	int getHeight();
}
