// Stand-in for Graphiti's AnchorSelectionInfoImpl.
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.util.IColorConstant;

public class AnchorSelectionInfoImpl implements IAnchorSelectionInfo {
	private IColorConstant hoverColor;
	private IColorConstant hoverColorParentSelected;

	@Override
	public IColorConstant getHoverColor() {
		return hoverColor;
	}

	@Override
	public void setHoverColor(IColorConstant color) {
		hoverColor = color;
	}

	@Override
	public IColorConstant getHoverColorParentSelected() {
		return hoverColorParentSelected;
	}

	@Override
	public void setHoverColorParentSelected(IColorConstant color) {
		hoverColorParentSelected = color;
	}
}
