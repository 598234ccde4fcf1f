// Stand-in for Graphiti's Rectangle: a rectangle.
package org.eclipse.graphiti.mm.algorithms;

public interface Rectangle extends GraphicsAlgorithm {
}
