// Stand-in for Graphiti's PasteContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record PasteContext(PictogramElement[] getPictogramElements) implements IPasteContext {}
