// Stand-in for Graphiti's PictogramElement.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.PropertyContainer;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public interface PictogramElement extends GraphicsAlgorithmContainer, PropertyContainer {
	/** The root graphics algorithm, null while none was created. */
	default GraphicsAlgorithm getGraphicsAlgorithm() {
		return (GraphicsAlgorithm) MmPackage.get(this, "graphicsAlgorithm");
	}

	default PictogramLink getLink() {
		return (PictogramLink) MmPackage.get(this, "link");
	}

	/** false: not selectable on its own (a selection goes to the container). */
	default boolean isActive() {
		return (boolean) MmPackage.get(this, "active");
	}
}
