// Stand-in for Graphiti's Point: a mutable point (bendpoint, polyline point or anchor location).
package org.eclipse.graphiti.mm.algorithms.styles;

import static org.eclipse.graphiti.mm.MmPackage.get;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.emf.ecore.EObject;

public interface Point extends EObject {
	default int getX() {
		return (int) get(this, "x");
	}

	default int getY() {
		return (int) get(this, "y");
	}

	default void setX(int x) {
		set(this, "x", x);
	}

	default void setY(int y) {
		set(this, "y", y);
	}
}
