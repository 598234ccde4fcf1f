// Stand-in for Graphiti's ChopboxAnchor: connections end at the border of the parent's chopbox area.
package org.eclipse.graphiti.mm.pictograms;

public interface ChopboxAnchor extends Anchor {
}
