// Stand-in for Graphiti's Diagram: the root shape, owner of connections, links, colours and fonts.
package org.eclipse.graphiti.mm.pictograms;

import static org.eclipse.graphiti.mm.MmPackage.get;
import static org.eclipse.graphiti.mm.MmPackage.list;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface Diagram extends ContainerShape {
	default String getName() {
		return (String) get(this, "name");
	}

	default void setName(String name) {
		MmPackage.set(this, "name", name);
	}

	default int getGridUnit() {
		return (int) get(this, "gridUnit");
	}

	/** -1: same as the grid unit. */
	default int getVerticalGridUnit() {
		return (int) get(this, "verticalGridUnit");
	}

	default boolean isSnapToGrid() {
		return (boolean) get(this, "snapToGrid");
	}

	default EList<PictogramLink> getPictogramLinks() {
		return list(this, "pictogramLinks");
	}

	default EList<Connection> getConnections() {
		return list(this, "connections");
	}
}
