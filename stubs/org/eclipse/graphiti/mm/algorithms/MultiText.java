// Stand-in for Graphiti's MultiText: a text of several lines.
package org.eclipse.graphiti.mm.algorithms;

public interface MultiText extends AbstractText {
}
