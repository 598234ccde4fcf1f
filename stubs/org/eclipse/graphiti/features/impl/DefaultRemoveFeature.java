// Stand-in for Graphiti's DefaultRemoveFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Unlike Graphiti's DefaultRemoveFeature, remove calls no preRemove or postRemove hooks; it only
 * deletes the anchors' connections and then the element.
 */
public class DefaultRemoveFeature extends AbstractFeature implements IRemoveFeature {
	public DefaultRemoveFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canRemove(IRemoveContext context) {
		return true;
	}

	/** Removes the element from the diagram, a shape after the connections of its anchors. */
	@Override
	public void remove(IRemoveContext context) {
		PictogramElement pe = context.getPictogramElement();
		if (pe instanceof Shape shape)
			removeAllConnections(shape);
		Graphiti.getPeService().deletePictogramElement(pe);
	}

	protected void removeAllConnections(Shape shape) {
		for (Anchor anchor : shape.getAnchors())
			removeAllConnections(anchor);
	}

	protected void removeAllConnections(Anchor anchor) {
		for (Connection c : Graphiti.getPeService().getAllConnections(anchor))
			Graphiti.getPeService().deletePictogramElement(c);
	}

	@Override
	public boolean canExecute(IContext context) {
		return canRemove((IRemoveContext) context);
	}

	@Override
	public void execute(IContext context) {
		remove((IRemoveContext) context);
	}
}
