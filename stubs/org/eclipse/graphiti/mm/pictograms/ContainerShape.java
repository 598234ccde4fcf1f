// Stand-in for Graphiti's ContainerShape: a shape with child shapes in creation order.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface ContainerShape extends Shape {
	default EList<Shape> getChildren() {
		return MmPackage.list(this, "children");
	}
}
