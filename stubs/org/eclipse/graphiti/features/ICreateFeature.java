// Stand-in for Graphiti's ICreateFeature: run by a creation tool clicked on the canvas.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ICreateContext;

public interface ICreateFeature extends IFeature, ICreateInfo {
	boolean canCreate(ICreateContext context);

	/** @return the new business objects, null if cancelled */
	Object[] create(ICreateContext context);
}
