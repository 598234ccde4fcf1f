// Stand-in for Graphiti's FreeFormConnection: a connection through bendpoints in diagram coordinates.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public interface FreeFormConnection extends Connection {
	default EList<Point> getBendpoints() {
		return MmPackage.list(this, "bendpoints");
	}
}
