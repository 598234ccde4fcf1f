// Stand-in for Graphiti's AbstractDecorator: tooltip and offset from the figure's top left corner.
package org.eclipse.graphiti.tb;

public abstract class AbstractDecorator implements IDecorator {
	private String message;
	private int x;
	private int y;

	@Override
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
