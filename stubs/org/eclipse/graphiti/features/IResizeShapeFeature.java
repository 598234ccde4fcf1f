// Stand-in for Graphiti's IResizeShapeFeature.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IResizeShapeContext;

public interface IResizeShapeFeature extends IFeature {
	/** Which resize handles to offer. */
	IResizeConfiguration getResizeConfiguration(IResizeShapeContext context);
}
