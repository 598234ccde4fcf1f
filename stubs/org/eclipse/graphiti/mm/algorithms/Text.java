// Stand-in for Graphiti's Text: a single-line text.
package org.eclipse.graphiti.mm.algorithms;

public interface Text extends AbstractText {
}
