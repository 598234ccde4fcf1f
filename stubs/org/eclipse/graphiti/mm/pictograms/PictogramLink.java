// Stand-in for Graphiti's PictogramLink: a pictogram element and its business objects.
package org.eclipse.graphiti.mm.pictograms;

import static org.eclipse.graphiti.mm.MmPackage.get;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface PictogramLink extends EObject {
	default PictogramElement getPictogramElement() {
		return (PictogramElement) get(this, "pictogramElement");
	}

	/** Also makes this the element's link. */
	default void setPictogramElement(PictogramElement pe) {
		MmPackage.set(this, "pictogramElement", pe);
	}

	default EList<EObject> getBusinessObjects() {
		return MmPackage.list(this, "businessObjects");
	}
}
