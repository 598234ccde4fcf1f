// Stand-in for Graphiti's ICreateService.
package org.eclipse.graphiti.services;

import static org.eclipse.graphiti.mm.MmPackage.create;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;

public interface ICreateService {
	/** A new, uncontained diagram (the type id is not kept). */
	default Diagram createDiagram(String diagramTypeId, String name, int gridUnit, boolean snapToGrid) {
		Diagram d = create(MmPackage.DIAGRAM);
		d.setName(name);
		set(d, "gridUnit", gridUnit);
		set(d, "snapToGrid", snapToGrid);
		return d;
	}
}
