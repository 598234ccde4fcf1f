// Stand-in for Graphiti's AbstractText: a text with its font and alignments (left/centre when not set).
package org.eclipse.graphiti.mm.algorithms;

import static org.eclipse.graphiti.mm.MmPackage.get;
import static org.eclipse.graphiti.mm.MmPackage.set;

import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;

public interface AbstractText extends GraphicsAlgorithm {
	default String getValue() {
		return (String) get(this, "value");
	}

	default void setValue(String value) {
		set(this, "value", value);
	}

	default Font getFont() {
		return (Font) get(this, "font");
	}

	default void setFont(Font font) {
		set(this, "font", font);
	}

	default Orientation getHorizontalAlignment() {
		Orientation o = (Orientation) get(this, "horizontalAlignment");
		return o == null ? Orientation.ALIGNMENT_LEFT : o;
	}

	default void setHorizontalAlignment(Orientation o) {
		set(this, "horizontalAlignment", o);
	}

	default Orientation getVerticalAlignment() {
		Orientation o = (Orientation) get(this, "verticalAlignment");
		return o == null ? Orientation.ALIGNMENT_CENTER : o;
	}

	default void setVerticalAlignment(Orientation o) {
		set(this, "verticalAlignment", o);
	}
}
