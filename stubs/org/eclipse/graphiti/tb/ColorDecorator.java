// Stand-in for Graphiti's ColorDecorator: re-colours the figure while present (null: keep that colour).
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.util.IColorConstant;

public record ColorDecorator(IColorConstant getForegroundColor, IColorConstant getBackgroundColor) implements IDecorator {
	@Override
	public String getMessage() {
		// Always null in this stub; Graphiti's ColorDecorator extends AbstractDecorator and can
		// carry a message.
		return null;
	}
}
