// Stand-in for Graphiti's LayoutContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record LayoutContext(PictogramElement getPictogramElement) implements ILayoutContext {}
