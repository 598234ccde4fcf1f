// Stand-in for Graphiti's DirectEditingContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record DirectEditingContext(PictogramElement getPictogramElement) implements IDirectEditingContext {}
