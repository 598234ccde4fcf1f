// Stand-in for Graphiti's Polyline: a line through points relative to its container.
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public interface Polyline extends GraphicsAlgorithm {
	default EList<Point> getPoints() {
		return MmPackage.list(this, "points");
	}
}
