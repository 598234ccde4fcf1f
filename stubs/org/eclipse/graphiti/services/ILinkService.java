// Stand-in for Graphiti's ILinkService: looks up the pictogram links of a diagram.
package org.eclipse.graphiti.services;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;

public interface ILinkService {
	/** The first business object linked to pe, null if none (or pe is null). */
	default EObject getBusinessObjectForLinkedPictogramElement(PictogramElement pe) {
		EObject[] bos = getAllBusinessObjectsForLinkedPictogramElement(pe);
		return bos.length == 0 ? null : bos[0];
	}

	default EObject[] getAllBusinessObjectsForLinkedPictogramElement(PictogramElement pe) {
		PictogramLink link = pe == null ? null : pe.getLink();
		return link == null ? new EObject[0] : link.getBusinessObjects().toArray(new EObject[0]);
	}

	/** The elements of the diagram linked to this very object. */
	default List<PictogramElement> getPictogramElements(Diagram diagram, EObject businessObject) {
		List<PictogramElement> pes = new ArrayList<>();
		for (PictogramLink link : diagram.getPictogramLinks())
			if (link.getBusinessObjects().contains(businessObject))
				pes.add(link.getPictogramElement());
		return pes;
	}
}
