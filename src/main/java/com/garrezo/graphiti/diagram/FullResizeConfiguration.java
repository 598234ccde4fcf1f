/*
 * Resize configuration that lets a shape be resized freely, answering true to both the vertical
 * and horizontal queries.
 */
package com.garrezo.graphiti.diagram;

import org.eclipse.graphiti.features.IResizeConfiguration;

/**
 * Configuration for a regular (freeform) resize.
 */
class FullResizeConfiguration implements IResizeConfiguration {
	@Override
	public boolean isVerticalResizeAllowed() {
		return true;
	}

	@Override
	public boolean isHorizontalResizeAllowed() {
		return true;
	}
}
