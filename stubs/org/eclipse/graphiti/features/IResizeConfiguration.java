// Stand-in for Graphiti's IResizeConfiguration: which resize handles a shape offers.
package org.eclipse.graphiti.features;

public interface IResizeConfiguration {
	boolean isHorizontalResizeAllowed();

	boolean isVerticalResizeAllowed();
}
