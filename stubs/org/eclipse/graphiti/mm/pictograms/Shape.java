// Stand-in for Graphiti's Shape: a node of the shape tree.
package org.eclipse.graphiti.mm.pictograms;

public interface Shape extends AnchorContainer {
	/** The parent, the Diagram for a top-level shape; null for the Diagram and a removed shape. */
	default ContainerShape getContainer() {
		return eContainer() instanceof ContainerShape c ? c : null;
	}
}
