// Stand-in for Graphiti's IPaletteCompartmentEntry: a palette drawer with its tools in order.
package org.eclipse.graphiti.palette;

import java.util.List;

public interface IPaletteCompartmentEntry {
	String getLabel();

	List<IToolEntry> getToolEntries();
}
