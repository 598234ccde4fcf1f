/*
 * Picks one of two fixed background colours by block kind. Graphiti's manageColor looks the colour
 * up among the diagram's colours and adds it if absent, so repeated calls reuse one Color per
 * diagram.
 */
package com.garrezo.graphiti.misc;

import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;

/**
 * Background colours of the block shapes: function blocks and functions are told apart.
 */
public class BlockColors {

	private static final IColorConstant FB_BACKGROUND = new ColorConstant(255, 240, 200);
	private static final IColorConstant FUNCTION_BACKGROUND = new ColorConstant(220, 235, 255);

	/**
	 * With isFb true it returns FB_BACKGROUND, otherwise FUNCTION_BACKGROUND.
	 */
	public static Color colorFor(Diagram diagram, boolean isFb) {
		return Graphiti.getGaService().manageColor(diagram, isFb ? FB_BACKGROUND : FUNCTION_BACKGROUND);
	}
}
