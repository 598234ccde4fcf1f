// Stand-in for Graphiti's AbstractAddShapeFeature: an add feature that builds shapes.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;

public abstract class AbstractAddShapeFeature extends AbstractAddFeature {
	public AbstractAddShapeFeature(IFeatureProvider fp) {
		super(fp);
	}
}
