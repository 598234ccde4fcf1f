// Stand-in for Graphiti's AbstractFeature: keeps only its feature provider.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.ITargetContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.features.context.impl.LayoutContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.IDiagramBehaviorUI;
import org.eclipse.graphiti.util.IColorConstant;

public abstract class AbstractFeature implements IFeature {
	private final IFeatureProvider featureProvider;

	public AbstractFeature(IFeatureProvider fp) {
		featureProvider = fp;
	}

	@Override
	public IFeatureProvider getFeatureProvider() {
		return featureProvider;
	}

	protected Diagram getDiagram() {
		return featureProvider.getDiagramTypeProvider().getDiagram();
	}

	protected IDiagramBehaviorUI getDiagramBehavior() {
		return featureProvider.getDiagramTypeProvider().getDiagramBehavior();
	}

	protected Object getBusinessObjectForPictogramElement(PictogramElement pe) {
		return featureProvider.getBusinessObjectForPictogramElement(pe);
	}

	protected void link(PictogramElement pe, Object businessObject) {
		featureProvider.link(pe, new Object[] { businessObject });
	}

	protected Color manageColor(IColorConstant color) {
		return Graphiti.getGaService().manageColor(getDiagram(), color);
	}

	/** @return true if the layout feature changed something */
	protected boolean layoutPictogramElement(PictogramElement pe) {
		return featureProvider.layoutIfPossible(new LayoutContext(pe)).toBoolean();
	}

	/** @return true if the update feature found an update needed and made it */
	protected boolean updatePictogramElement(PictogramElement pe) {
		return featureProvider.updateIfPossible(new UpdateContext(pe)).toBoolean();
	}

	/** Adds the new object at the context's location into its target container (create and paste features). */
	protected PictogramElement addGraphicalRepresentation(IAreaContext context, Object newObject) {
		AddContext add = new AddContext();
		add.setLocation(context.getX(), context.getY());
		if (context instanceof ITargetContext target)
			add.setTargetContainer(target.getTargetContainer());
		add.setNewObject(newObject);
		return featureProvider.addIfPossible(add);
	}
}
