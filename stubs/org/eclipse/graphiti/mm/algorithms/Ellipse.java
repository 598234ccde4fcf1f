// Stand-in for Graphiti's Ellipse: an ellipse within its bounds.
package org.eclipse.graphiti.mm.algorithms;

public interface Ellipse extends GraphicsAlgorithm {
}
