// Stand-in for Graphiti's UpdateContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record UpdateContext(PictogramElement getPictogramElement) implements IUpdateContext {}
