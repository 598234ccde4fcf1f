// Stand-in for Graphiti's PictogramElementDelegate: makes the Draw2D figures of one pictogram element, plainly.
package org.eclipse.graphiti.ui.internal.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FixPointAnchor;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.tb.AbstractDecorator;
import org.eclipse.graphiti.tb.ColorDecorator;
import org.eclipse.graphiti.tb.IDecorator;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.eclipse.graphiti.tb.ImageDecorator;
import org.eclipse.graphiti.tb.TextDecorator;
import org.eclipse.graphiti.ui.internal.config.IConfigurationProviderInternal;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

/**
 * Each graphics algorithm of the element (and of its anchors) becomes a figure at its absolute place: rectangle,
 * rounded rectangle, ellipse, polyline or TextFigure. A connection becomes a polyline from its start anchor through its
 * bendpoints to its end anchor. Decorators: a colour decorator re-colours the element's first figure, a text decorator
 * is a Label, an image decorator a small framed Label with the image; both placed relative to the first figure and
 * with the decorator's message as tool tip. The selection is a blue frame (a thicker line for a connection).
 */
public class PictogramElementDelegate {
	private final IConfigurationProviderInternal configurationProvider;
	private final PictogramElement pe;

	PictogramElementDelegate(IConfigurationProviderInternal configurationProvider, PictogramElement pe) {
		this.configurationProvider = configurationProvider;
		this.pe = pe;
	}

	/** Replaces the figure's children by figures of the element as the model is now; the figure's bounds enclose them. */
	void refreshFigure(IFigure figure, boolean selected) {
		if (pe instanceof Diagram)
			return;
		((Figure) figure).removeAll();
		IToolBehaviorProvider tbp = configurationProvider.getDiagramTypeProvider().getCurrentToolBehaviorProvider();
		List<IFigure> figures = new ArrayList<>();
		if (pe instanceof Connection connection)
			figures.add(connectionFigure(connection, tbp, selected));
		else {
			addFigures(figures, pe.getGraphicsAlgorithm());
			for (Anchor anchor : ((AnchorContainer) pe).getAnchors())
				addFigures(figures, anchor.getGraphicsAlgorithm());
		}
		IFigure main = figures.isEmpty() ? new Figure() : figures.get(0);
		for (IDecorator decorator : tbp.getDecorators(pe))
			if (decorator instanceof ColorDecorator colors) {
				if (colors.getForegroundColor() != null)
					main.setForegroundColor(color(colors.getForegroundColor()));
				if (colors.getBackgroundColor() != null) {
					main.setBackgroundColor(color(colors.getBackgroundColor()));
					main.setOpaque(true);
					if (main instanceof org.eclipse.draw2d.Shape shape)
						shape.setFill(true);
				}
			} else if (decorator instanceof AbstractDecorator placed)
				figures.add(decoratorFigure(placed, main.getBounds().getTopLeft().translate(placed.getX(), placed.getY())));
		Rectangle bounds = null;
		for (IFigure f : figures)
			bounds = bounds == null ? f.getBounds().getCopy() : bounds.union(f.getBounds());
		// bounds first: setting them later would move the children
		figure.setBounds(bounds == null ? new Rectangle() : bounds.expand(1, 1));
		figure.setBorder(selected && !(pe instanceof Connection) ? new LineBorder(ColorConstants.blue) : null);
		for (IFigure f : figures)
			figure.add(f);
	}

	/** The figures of ga and of its children, in creation order (nothing for null). */
	private void addFigures(List<IFigure> figures, GraphicsAlgorithm ga) {
		if (ga == null)
			return;
		Rectangle r = absolute(ga);
		IFigure f;
		if (ga instanceof AbstractText text) {
			f = new TextFigure(text);
			f.setFont(font(text.getFont()));
			f.setOpaque(Boolean.TRUE.equals(ga.getFilled()));
		} else {
			org.eclipse.draw2d.Shape shape;
			if (ga instanceof Polyline polyline) {
				org.eclipse.draw2d.Polyline line = new org.eclipse.draw2d.Polyline();
				for (org.eclipse.graphiti.mm.algorithms.styles.Point p : polyline.getPoints())
					line.addPoint(new Point(r.x + p.getX(), r.y + p.getY()));
				shape = line;
			} else if (ga instanceof RoundedRectangle rounded) {
				org.eclipse.draw2d.RoundedRectangle box = new org.eclipse.draw2d.RoundedRectangle();
				box.setCornerDimensions(new Dimension(rounded.getCornerWidth(), rounded.getCornerHeight()));
				shape = box;
			} else
				shape = ga instanceof Ellipse ? new org.eclipse.draw2d.Ellipse() : new RectangleFigure();
			shape.setFill(!Boolean.FALSE.equals(ga.getFilled()));
			shape.setOutline(!Boolean.FALSE.equals(ga.getLineVisible()));
			shape.setLineWidth(ga.getLineWidth() == null ? 1 : ga.getLineWidth());
			f = shape;
		}
		if (!(ga instanceof Polyline))
			f.setBounds(r);
		f.setForegroundColor(ga.getForeground() == null ? ColorConstants.black : color(ga.getForeground()));
		f.setBackgroundColor(ga.getBackground() == null ? ColorConstants.white : color(ga.getBackground()));
		figures.add(f);
		for (GraphicsAlgorithm child : ga.getGraphicsAlgorithmChildren())
			addFigures(figures, child);
	}

	private IFigure connectionFigure(Connection connection, IToolBehaviorProvider tbp, boolean selected) {
		List<Point> points = new ArrayList<>();
		if (connection instanceof FreeFormConnection ffc)
			for (org.eclipse.graphiti.mm.algorithms.styles.Point p : ffc.getBendpoints())
				points.add(new Point(p.getX(), p.getY()));
		Point startReference = points.isEmpty() ? anchorPoint(connection.getEnd(), null, tbp) : points.get(0);
		Point endReference = points.isEmpty() ? anchorPoint(connection.getStart(), null, tbp) : points.get(points.size() - 1);
		points.add(0, anchorPoint(connection.getStart(), startReference, tbp));
		points.add(anchorPoint(connection.getEnd(), endReference, tbp));
		org.eclipse.draw2d.Polyline line = new org.eclipse.draw2d.Polyline();
		points.forEach(line::addPoint);
		GraphicsAlgorithm ga = connection.getGraphicsAlgorithm();
		int width = ga == null || ga.getLineWidth() == null ? 1 : ga.getLineWidth();
		line.setLineWidth(selected ? width + 2 : width);
		line.setForegroundColor(ga == null || ga.getForeground() == null ? ColorConstants.black : color(ga.getForeground()));
		return line;
	}

	/**
	 * Where a connection meets the anchor, coming from reference (null: the anchor's own point). A fix point anchor
	 * using its location as end point: there; else the border of the anchor's graphics algorithm or, for a chopbox
	 * anchor, of the tool behaviour's chopbox area, towards the reference. A chopbox anchor with the property
	 * vertical=y (the rails) is met horizontally at the reference's height.
	 */
	private static Point anchorPoint(Anchor anchor, Point reference, IToolBehaviorProvider tbp) {
		if (anchor instanceof FixPointAnchor fixPoint && (fixPoint.isUseAnchorLocationAsConnectionEndpoint()
				|| reference == null || anchor.getGraphicsAlgorithm() == null))
			return origin(anchor);
		Rectangle area = absolute(anchor instanceof FixPointAnchor ? anchor.getGraphicsAlgorithm()
				: tbp.getChopboxAnchorArea(anchor.getParent()));
		if (reference == null)
			return area.getCenter();
		if ("y".equals(Graphiti.getPeService().getPropertyValue(anchor, "vertical")))
			return new Point(reference.x < area.getCenter().x ? area.x : area.right(),
					Math.max(area.y, Math.min(reference.y, area.bottom())));
		IFigure box = new Figure();
		box.setBounds(area);
		return new ChopboxAnchor(box).getLocation(reference);
	}

	/** The bounds of ga in diagram coordinates. */
	private static Rectangle absolute(GraphicsAlgorithm ga) {
		return new Rectangle(origin(ga.eContainer()).translate(ga.getX(), ga.getY()), new Dimension(ga.getWidth(), ga.getHeight()));
	}

	/**
	 * The point, in diagram coordinates, the x and y of the container's graphics algorithm count from: a parent
	 * graphics algorithm's top left corner; for an anchor its parent shape's (plus a fix point anchor's location);
	 * for a child shape its container's, or, in an inactive container (a terminal's wrapper), the same as that
	 * container's own; else (top-level shapes, connections) the diagram's origin.
	 */
	private static Point origin(EObject container) {
		if (container instanceof GraphicsAlgorithm parent)
			return absolute(parent).getTopLeft();
		if (container instanceof FixPointAnchor anchor)
			return place(anchor.getParent()).translate(anchor.getLocation().getX(), anchor.getLocation().getY());
		if (container instanceof Anchor anchor)
			return place(anchor.getParent());
		if (container instanceof Shape shape && shape.getContainer() != null && !(shape.getContainer() instanceof Diagram))
			return shape.getContainer().isActive() ? place(shape.getContainer()) : origin(shape.getContainer());
		return new Point();
	}

	private static Point place(PictogramElement pe) {
		return absolute(pe.getGraphicsAlgorithm()).getTopLeft();
	}

	private IFigure decoratorFigure(AbstractDecorator decorator, Point at) {
		Label label;
		if (decorator instanceof TextDecorator text) {
			label = new Label(text.getText());
			label.setFont(configurationProvider.getResourceRegistry().createFont(FontDescriptor.createFrom("Arial", text.getFontSize() > 0 ? text.getFontSize() : 8, SWT.NORMAL)));
			label.setForegroundColor(text.getForegroundColor() == null ? ColorConstants.black : color(text.getForegroundColor()));
			label.setBounds(new Rectangle(at, label.getPreferredSize()));
		} else {
			label = new Label(JFaceResources.getImageRegistry().get(((ImageDecorator) decorator).getImageId()));
			label.setBorder(new LineBorder(ColorConstants.red));
			label.setBounds(new Rectangle(at.x, at.y, 10, 10));
		}
		if (decorator.getMessage() != null)
			label.setToolTip(new Label(decorator.getMessage()));
		return label;
	}

	private org.eclipse.swt.graphics.Color color(Color c) {
		return configurationProvider.getResourceRegistry().createColor(new RGB(c.getRed(), c.getGreen(), c.getBlue()));
	}

	private org.eclipse.swt.graphics.Color color(IColorConstant c) {
		return configurationProvider.getResourceRegistry().createColor(new RGB(c.getRed(), c.getGreen(), c.getBlue()));
	}

	/** null: the viewer's font. */
	private org.eclipse.swt.graphics.Font font(Font f) {
		return f == null ? null : configurationProvider.getResourceRegistry().createFont(FontDescriptor.createFrom(f.getName(),
				f.getSize(), (f.isBold() ? SWT.BOLD : SWT.NORMAL) | (f.isItalic() ? SWT.ITALIC : SWT.NORMAL)));
	}

	/** A text drawn line by line in its bounds, aligned as its graphics algorithm says (vertically: top or centred). */
	public static class TextFigure extends Figure {
		private final String text;
		private final Orientation horizontal;
		private final Orientation vertical;

		TextFigure(AbstractText ga) {
			text = ga.getValue() == null ? "" : ga.getValue();
			horizontal = ga.getHorizontalAlignment();
			vertical = ga.getVerticalAlignment();
		}

		public String getText() {
			return text;
		}

		@Override
		protected void paintFigure(Graphics graphics) {
			super.paintFigure(graphics);
			String[] lines = text.split("\n");
			Rectangle r = getBounds();
			int lineHeight = FigureUtilities.getFontMetrics(getFont()).getHeight();
			int y = vertical == Orientation.ALIGNMENT_TOP ? r.y : r.y + (r.height - lines.length * lineHeight) / 2;
			for (String line : lines) {
				int free = r.width - FigureUtilities.getTextExtents(line, getFont()).width;
				graphics.drawText(line, r.x + (horizontal == Orientation.ALIGNMENT_CENTER ? free / 2
						: horizontal == Orientation.ALIGNMENT_RIGHT ? free : 0), y);
				y += lineHeight;
			}
		}
	}
}
