// Stand-in for Graphiti's GraphicsAlgorithm: bounds, colours, line, fill and child graphics algorithms.
package org.eclipse.graphiti.mm.algorithms;

import static org.eclipse.graphiti.mm.MmPackage.get;
import static org.eclipse.graphiti.mm.MmPackage.list;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.algorithms.styles.Color;

/** x, y: relative to the parent graphics algorithm; a shape's relative to its container's, a top-level shape's in
 * diagram coordinates. Children are kept in creation order. */
public interface GraphicsAlgorithm extends GraphicsAlgorithmContainer {
	default EList<GraphicsAlgorithm> getGraphicsAlgorithmChildren() {
		return list(this, "graphicsAlgorithmChildren");
	}

	default int getX() {
		return (int) get(this, "x");
	}

	default int getY() {
		return (int) get(this, "y");
	}

	default int getWidth() {
		return (int) get(this, "width");
	}

	default int getHeight() {
		return (int) get(this, "height");
	}

	default void setX(int x) {
		set(this, "x", x);
	}

	default void setY(int y) {
		set(this, "y", y);
	}

	default void setWidth(int width) {
		set(this, "width", width);
	}

	default void setHeight(int height) {
		set(this, "height", height);
	}

	default Color getForeground() {
		return (Color) get(this, "foreground");
	}

	default void setForeground(Color color) {
		set(this, "foreground", color);
	}

	default Color getBackground() {
		return (Color) get(this, "background");
	}

	default void setBackground(Color color) {
		set(this, "background", color);
	}

	default Boolean getFilled() {
		return (Boolean) get(this, "filled");
	}

	default void setFilled(Boolean filled) {
		set(this, "filled", filled);
	}

	default Boolean getLineVisible() {
		return (Boolean) get(this, "lineVisible");
	}

	default void setLineVisible(Boolean visible) {
		set(this, "lineVisible", visible);
	}

	default Integer getLineWidth() {
		return (Integer) get(this, "lineWidth");
	}

	default void setLineWidth(Integer width) {
		set(this, "lineWidth", width);
	}

	/** 0 = opaque, 1 = invisible. */
	default Double getTransparency() {
		return (Double) get(this, "transparency");
	}

	default void setTransparency(Double transparency) {
		set(this, "transparency", transparency);
	}
}
