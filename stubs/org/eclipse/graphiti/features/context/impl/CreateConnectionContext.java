// Stand-in for Graphiti's CreateConnectionContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICreateConnectionContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;

public record CreateConnectionContext(Anchor getSourceAnchor, Anchor getTargetAnchor) implements ICreateConnectionContext {}
