// Stand-in for Graphiti's CopyContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICopyContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record CopyContext(PictogramElement[] getPictogramElements) implements ICopyContext {}
