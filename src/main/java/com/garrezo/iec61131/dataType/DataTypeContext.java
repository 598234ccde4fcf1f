package com.garrezo.iec61131.dataType;

import com.garrezo.graphmodel.PouWithTopology;
import com.garrezo.graphmodel.ladder.Pou;

import java.util.List;

/**
 * The build result of a ladder POU.
 */
public class DataTypeContext {
	/** The compiled copy of the POU: its nodes carry their execution order and status. */
	public final Pou pou;
	private final List<PouWithTopology.LinksGroup> linksGroups;

	public DataTypeContext(Pou pou) {
		this.pou = pou;
		linksGroups = new PouWithTopology(pou).getLinksGroups();
	}

	public List<PouWithTopology.LinksGroup> getLinksGroups() {
		return linksGroups;
	}
}
