// Stand-in for Graphiti's IColorConstant: an RGB colour value.
package org.eclipse.graphiti.util;

public interface IColorConstant {
	/**
	 * Only five colours are defined here, while Graphiti defines many more.
	 */
	IColorConstant BLACK = new ColorConstant(0, 0, 0);
	IColorConstant WHITE = new ColorConstant(255, 255, 255);
	IColorConstant GRAY = new ColorConstant(128, 128, 128);
	IColorConstant DARK_GRAY = new ColorConstant(64, 64, 64);
	IColorConstant DARK_GREEN = new ColorConstant(0, 128, 0);

	int getRed();

	int getGreen();

	int getBlue();
}
