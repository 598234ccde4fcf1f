// Stand-in for Graphiti's ConnectionCreationToolEntry.
package org.eclipse.graphiti.palette.impl;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.palette.IToolEntry;

/**
 * Unlike Graphiti's class, a public constructor here also takes the feature list.
 */
public record ConnectionCreationToolEntry(String getLabel, String getDescription, String getIconId,
		String getLargeIconId, List<ICreateConnectionFeature> getCreateConnectionFeatures) implements IToolEntry {
	public ConnectionCreationToolEntry(String label, String description, String iconId, String largeIconId) {
		this(label, description, iconId, largeIconId, new ArrayList<>());
	}

	public void addCreateConnectionFeature(ICreateConnectionFeature feature) {
		getCreateConnectionFeatures.add(feature);
	}
}
