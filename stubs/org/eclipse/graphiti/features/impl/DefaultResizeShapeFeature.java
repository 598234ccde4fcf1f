// Stand-in for Graphiti's DefaultResizeShapeFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IResizeConfiguration;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultResizeShapeFeature extends AbstractFeature implements IResizeShapeFeature {
	private record Config(boolean isHorizontalResizeAllowed, boolean isVerticalResizeAllowed)
			implements IResizeConfiguration {
	}

	public DefaultResizeShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canResizeShape(IResizeShapeContext context) {
		return context.getShape().getGraphicsAlgorithm() != null;
	}

	/** Sets the shape's bounds, then lays it out. */
	public void resizeShape(IResizeShapeContext context) {
		Graphiti.getGaLayoutService().setLocationAndSize(context.getShape().getGraphicsAlgorithm(), context.getX(),
				context.getY(), context.getWidth(), context.getHeight());
		layoutPictogramElement(context.getShape());
	}

	@Override
	public IResizeConfiguration getResizeConfiguration(IResizeShapeContext context) {
		return new Config(true, true);
	}

	@Override
	public boolean canExecute(IContext context) {
		return canResizeShape((IResizeShapeContext) context);
	}

	@Override
	public void execute(IContext context) {
		resizeShape((IResizeShapeContext) context);
	}
}
