// Stand-in for Graphiti's PictogramElementContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IPictogramElementContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record PictogramElementContext(PictogramElement getPictogramElement) implements IPictogramElementContext {}
