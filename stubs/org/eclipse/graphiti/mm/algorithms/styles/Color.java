// Stand-in for Graphiti's Color: an RGB colour owned by its diagram (IGaService.manageColor).
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface Color extends EObject {
	default int getRed() {
		return (int) MmPackage.get(this, "red");
	}

	default int getGreen() {
		return (int) MmPackage.get(this, "green");
	}

	default int getBlue() {
		return (int) MmPackage.get(this, "blue");
	}
}
