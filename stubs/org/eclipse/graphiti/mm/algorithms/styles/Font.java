// Stand-in for Graphiti's Font: a font owned by its diagram (IGaService.manageFont).
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface Font extends EObject {
	default String getName() {
		return (String) MmPackage.get(this, "name");
	}

	default int getSize() {
		return (int) MmPackage.get(this, "size");
	}

	default boolean isItalic() {
		return (boolean) MmPackage.get(this, "italic");
	}

	default boolean isBold() {
		return (boolean) MmPackage.get(this, "bold");
	}
}
