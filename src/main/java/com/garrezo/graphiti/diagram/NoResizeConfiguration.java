/*
 * Resize configuration that forbids resizing in either direction by answering false to both
 * queries.
 */
package com.garrezo.graphiti.diagram;

import org.eclipse.graphiti.features.IResizeConfiguration;

/**
 * Configuration for not resizing
 */
class NoResizeConfiguration implements IResizeConfiguration {
	@Override
	public boolean isVerticalResizeAllowed() {
		return false;
	}
	@Override
	public boolean isHorizontalResizeAllowed() {
		return false;
	}	
}
