// Stand-in for Graphiti's ObjectCreationToolEntry.
package org.eclipse.graphiti.palette.impl;

import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.palette.IToolEntry;

public record ObjectCreationToolEntry(String getLabel, String getDescription, String getIconId, String getLargeIconId,
		ICreateFeature getCreateFeature) implements IToolEntry {
}
