/*
 * Builds one-line debug descriptions: an element's class, its linked business objects and its
 * graphics algorithm, which shows its class, bounds, any text value and child count. A null at
 * either level gives the text null.
 */
package org.eclipse.graphiti;

import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;

/**
 * Debug descriptions of pictogram elements and graphics algorithms.
 */
public class GebGraphitiHelper {

	public static String debugInfoPe(PictogramElement pe) {
		if (pe == null)
			return "null";
		PictogramLink link = pe.getLink();
		// The bos part appears only when the element has a link.
		return pe.eClass().getName() + (link != null ? " bos=" + link.getBusinessObjects() : "")
				+ " ga=" + debugInfoGa(pe.getGraphicsAlgorithm());
	}

	public static String debugInfoGa(GraphicsAlgorithm ga) {
		if (ga == null)
			return "null";
		String text = ga instanceof AbstractText ? " '" + ((AbstractText) ga).getValue() + "'" : "";
		return ga.eClass().getName() + "(" + ga.getX() + "," + ga.getY() + " " + ga.getWidth() + "x" + ga.getHeight()
				+ ")" + text + " children=" + ga.getGraphicsAlgorithmChildren().size();
	}
}
