// Stand-in for Graphiti's RoundedRectangle: a rectangle with rounded corners.
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.graphiti.mm.MmPackage;

public interface RoundedRectangle extends GraphicsAlgorithm {
	default int getCornerWidth() {
		return (int) MmPackage.get(this, "cornerWidth");
	}

	default int getCornerHeight() {
		return (int) MmPackage.get(this, "cornerHeight");
	}
}
