// Stand-in for Graphiti's TextDecorator: a text next to the figure.
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.util.IColorConstant;

public class TextDecorator extends AbstractDecorator {
	private final String text;
	private int fontSize;
	private IColorConstant foregroundColor;

	public TextDecorator(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public IColorConstant getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(IColorConstant color) {
		foregroundColor = color;
	}
}
