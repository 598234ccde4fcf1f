// Stand-in for Graphiti's CustomContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public record CustomContext(PictogramElement[] getPictogramElements) implements ICustomContext {
	/** No selection. */
	public CustomContext() {
		this(new PictogramElement[0]);
	}
}
