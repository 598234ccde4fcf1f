// Stand-in for Graphiti's RemoveContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record RemoveContext(PictogramElement getPictogramElement) implements IRemoveContext {}
