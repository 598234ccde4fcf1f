// Stand-in for Graphiti's IAnchorSelectionInfo: the colours of a hovered anchor.
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.util.IColorConstant;

public interface IAnchorSelectionInfo {
	IColorConstant getHoverColor();

	void setHoverColor(IColorConstant color);

	/** The hover colour while the anchor's parent is selected. */
	IColorConstant getHoverColorParentSelected();

	void setHoverColorParentSelected(IColorConstant color);
}
