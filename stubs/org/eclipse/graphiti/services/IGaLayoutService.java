// Stand-in for Graphiti's IGaLayoutService.
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public interface IGaLayoutService {
	default void setLocationAndSize(GraphicsAlgorithm ga, int x, int y, int width, int height) {
		ga.setX(x);
		ga.setY(y);
		ga.setWidth(width);
		ga.setHeight(height);
	}
}
