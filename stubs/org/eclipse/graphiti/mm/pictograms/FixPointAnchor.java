// Stand-in for Graphiti's FixPointAnchor: an anchor at a location relative to its parent shape.
package org.eclipse.graphiti.mm.pictograms;

import static org.eclipse.graphiti.mm.MmPackage.get;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.graphiti.mm.algorithms.styles.Point;

public interface FixPointAnchor extends Anchor {
	default Point getLocation() {
		return (Point) get(this, "location");
	}

	default void setLocation(Point location) {
		set(this, "location", location);
	}

	/** true: connections end exactly at the location, not at the border of the anchor's graphics algorithm. */
	default boolean isUseAnchorLocationAsConnectionEndpoint() {
		return (boolean) get(this, "useAnchorLocationAsConnectionEndpoint");
	}

	default void setUseAnchorLocationAsConnectionEndpoint(boolean use) {
		set(this, "useAnchorLocationAsConnectionEndpoint", use);
	}
}
