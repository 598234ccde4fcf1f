// Stand-in for Graphiti's IPeCreateService: each new element is appended to its parent.
package org.eclipse.graphiti.services;

import static org.eclipse.graphiti.mm.MmPackage.create;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FixPointAnchor;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IPeCreateService {
	/** @param active false: not selectable on its own */
	default Shape createShape(ContainerShape parent, boolean active) {
		return shape(parent, active, MmPackage.SHAPE);
	}

	default ContainerShape createContainerShape(ContainerShape parent, boolean active) {
		return shape(parent, active, MmPackage.CONTAINER_SHAPE);
	}

	default FixPointAnchor createFixPointAnchor(AnchorContainer parent) {
		return anchor(parent, MmPackage.FIX_POINT_ANCHOR);
	}

	default ChopboxAnchor createChopboxAnchor(AnchorContainer parent) {
		return anchor(parent, MmPackage.CHOPBOX_ANCHOR);
	}

	/** A connection of the diagram without anchors yet. */
	default FreeFormConnection createFreeFormConnection(Diagram diagram) {
		FreeFormConnection c = create(MmPackage.FREE_FORM_CONNECTION);
		diagram.getConnections().add(c);
		return c;
	}

	private static <T extends Shape> T shape(ContainerShape parent, boolean active, EClass kind) {
		T s = create(kind);
		set(s, "active", active);
		parent.getChildren().add(s);
		return s;
	}

	private static <T extends Anchor> T anchor(AnchorContainer parent, EClass kind) {
		T a = create(kind);
		parent.getAnchors().add(a);
		return a;
	}
}
