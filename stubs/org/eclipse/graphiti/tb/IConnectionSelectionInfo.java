// Stand-in for Graphiti's IConnectionSelectionInfo (no member used).
package org.eclipse.graphiti.tb;

public interface IConnectionSelectionInfo {
}
