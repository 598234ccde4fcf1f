// Stand-in for Graphiti's Orientation: the alignment of a text in its bounds.
package org.eclipse.graphiti.mm.algorithms.styles;

public enum Orientation {
	ALIGNMENT_LEFT, ALIGNMENT_RIGHT, ALIGNMENT_CENTER, ALIGNMENT_TOP
}
