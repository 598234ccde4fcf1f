// Stand-in for Graphiti's IGaCreateService.
package org.eclipse.graphiti.services;

import static org.eclipse.graphiti.mm.MmPackage.create;

import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.styles.Point;

public interface IGaCreateService {
	/** A new, uncontained point. */
	default Point createPoint(int x, int y) {
		Point p = create(MmPackage.POINT);
		p.setX(x);
		p.setY(y);
		return p;
	}
}
