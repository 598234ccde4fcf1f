// Stand-in for Graphiti's ILocationInfo.
package org.eclipse.graphiti.util;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface ILocationInfo {
	Shape getShape();

	GraphicsAlgorithm getGraphicsAlgorithm();
}
