/*
 * Resize configuration that allows only horizontal resizing: the width may change, but vertical
 * resize is always refused.
 */
package com.garrezo.graphiti.diagram;

import org.eclipse.graphiti.features.IResizeConfiguration;

/**
 * Configuration for a horizontal only resize
 */
class HorizontalResizeConfiguration implements IResizeConfiguration {
	@Override
	public boolean isVerticalResizeAllowed() {
		return false;
	}
	
	@Override
	public boolean isHorizontalResizeAllowed() {
		return true;
	}
}
