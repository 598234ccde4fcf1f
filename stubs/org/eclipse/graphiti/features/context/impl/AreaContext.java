// Stand-in for Graphiti's AreaContext: a location and the target container.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

/**
 * Keeps only a location and a target container; Graphiti's AreaContext also keeps width and
 * height.
 */
public class AreaContext implements IAreaContext {
	private int x;
	private int y;
	private ContainerShape targetContainer;

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public ContainerShape getTargetContainer() {
		return targetContainer;
	}

	public void setTargetContainer(ContainerShape targetContainer) {
		this.targetContainer = targetContainer;
	}
}
