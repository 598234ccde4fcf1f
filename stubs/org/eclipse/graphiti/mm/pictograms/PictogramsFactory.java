// Stand-in for Graphiti's PictogramsFactory.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.MmPackage;

public interface PictogramsFactory {
	PictogramsFactory eINSTANCE = MmPackage.FACTORY;

	/** A new, uncontained link. */
	PictogramLink createPictogramLink();
}
