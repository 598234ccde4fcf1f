// Stand-in for Graphiti's PaletteCompartmentEntry.
package org.eclipse.graphiti.palette.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.palette.IPaletteCompartmentEntry;
import org.eclipse.graphiti.palette.IToolEntry;

/**
 * Unlike Graphiti's class, a constructor here also takes the tool list.
 */
public record PaletteCompartmentEntry(String getLabel, String getIconId, List<IToolEntry> getToolEntries)
		implements IPaletteCompartmentEntry {
	public PaletteCompartmentEntry(String label, String iconId) {
		this(label, iconId, new ArrayList<>());
	}

	public void addToolEntry(IToolEntry entry) {
		getToolEntries.add(entry);
	}
}
