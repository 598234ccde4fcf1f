// Stand-in for Graphiti's CreateContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public record CreateContext(ContainerShape getTargetContainer, int getX, int getY) implements ICreateContext {
}
