// Stand-in for Graphiti's IGaService.
package org.eclipse.graphiti.services;

import static org.eclipse.graphiti.mm.MmPackage.create;
import static org.eclipse.graphiti.mm.MmPackage.list;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.util.IColorConstant;

public interface IGaService extends IGaCreateService, IGaLayoutService {
	default Rectangle createRectangle(GraphicsAlgorithmContainer container) {
		return ga(container, MmPackage.RECTANGLE);
	}

	/** A rectangle without fill and outline. */
	default Rectangle createInvisibleRectangle(PictogramElement pe) {
		Rectangle r = createRectangle(pe);
		r.setFilled(false);
		r.setLineVisible(false);
		return r;
	}

	default RoundedRectangle createRoundedRectangle(GraphicsAlgorithmContainer container, int cornerWidth,
			int cornerHeight) {
		RoundedRectangle r = ga(container, MmPackage.ROUNDED_RECTANGLE);
		set(r, "cornerWidth", cornerWidth);
		set(r, "cornerHeight", cornerHeight);
		return r;
	}

	default Ellipse createEllipse(GraphicsAlgorithmContainer container) {
		return ga(container, MmPackage.ELLIPSE);
	}

	default Polyline createPolyline(GraphicsAlgorithmContainer container) {
		return ga(container, MmPackage.POLYLINE);
	}

	/** @param xy x1, y1, x2, y2, ... */
	default Polyline createPolyline(GraphicsAlgorithmContainer container, int[] xy) {
		Polyline p = createPolyline(container);
		for (int i = 0; i + 1 < xy.length; i += 2)
			p.getPoints().add(createPoint(xy[i], xy[i + 1]));
		return p;
	}

	/** A text in the diagram's default font (Arial 8) and colour (black), not filled. */
	default Text createDefaultText(Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		return text(diagram, ga(container, MmPackage.TEXT), value);
	}

	/** Like createDefaultText. */
	default MultiText createDefaultMultiText(Diagram diagram, GraphicsAlgorithmContainer container, String value) {
		return text(diagram, ga(container, MmPackage.MULTI_TEXT), value);
	}

	/** The diagram's colour of these RGB values, added to the diagram if new. */
	default Color manageColor(Diagram diagram, IColorConstant color) {
		EList<Color> colors = list(diagram, "colors");
		for (Color c : colors)
			if (c.getRed() == color.getRed() && c.getGreen() == color.getGreen() && c.getBlue() == color.getBlue())
				return c;
		Color c = create(MmPackage.COLOR);
		set(c, "red", color.getRed());
		set(c, "green", color.getGreen());
		set(c, "blue", color.getBlue());
		colors.add(c);
		return c;
	}

	/** The diagram's font of these values, added to the diagram if new. */
	default Font manageFont(Diagram diagram, String name, int size, boolean italic, boolean bold) {
		EList<Font> fonts = list(diagram, "fonts");
		for (Font f : fonts)
			if (f.getName().equals(name) && f.getSize() == size && f.isItalic() == italic && f.isBold() == bold)
				return f;
		Font f = create(MmPackage.FONT);
		set(f, "name", name);
		set(f, "size", size);
		set(f, "italic", italic);
		set(f, "bold", bold);
		fonts.add(f);
		return f;
	}

	/**
	 * Creates the algorithm with no default attributes, so fill, line visibility, line width and
	 * transparency stay unset in this stub; Graphiti's create methods set filled true, line
	 * visible true, line width 1 and transparency 0.
	 */
	private static <T extends GraphicsAlgorithm> T ga(GraphicsAlgorithmContainer container, EClass kind) {
		T ga = create(kind);
		if (container instanceof PictogramElement)
			set(container, "graphicsAlgorithm", ga);
		else
			((GraphicsAlgorithm) container).getGraphicsAlgorithmChildren().add(ga);
		return ga;
	}

	private <T extends AbstractText> T text(Diagram diagram, T text, String value) {
		text.setValue(value);
		text.setFont(manageFont(diagram, "Arial", 8, false, false));
		text.setForeground(manageColor(diagram, IColorConstant.BLACK));
		text.setFilled(false);
		text.setLineVisible(false);
		return text;
	}
}
