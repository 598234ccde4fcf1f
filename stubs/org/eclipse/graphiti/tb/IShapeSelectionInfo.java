// Stand-in for Graphiti's IShapeSelectionInfo (no member used).
package org.eclipse.graphiti.tb;

public interface IShapeSelectionInfo {
}
