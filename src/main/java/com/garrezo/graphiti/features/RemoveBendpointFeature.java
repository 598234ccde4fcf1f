package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IRemoveBendpointContext;
import org.eclipse.graphiti.features.impl.DefaultRemoveBendpointFeature;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.services.Graphiti;

/**
 *
 * CONSIDER building upon this feature to implement a feature that allows to adjust the bend-point layout to improve
 * readability of the diagram, inspired by VisualWorks VisualAge (define max/min distance between objects and then
 * try to align the edges optimized).
 *
 */
public class RemoveBendpointFeature extends DefaultRemoveBendpointFeature {

	public RemoveBendpointFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public void removeBendpoint(IRemoveBendpointContext context)
	{
	    removeBendpointAndLink(context, true);
	}

    public void removeBendpointAndLink(IRemoveBendpointContext context, boolean removeLink)
	{
		// remove graphic item
		FreeFormConnection connection = context.getConnection();
		int index = context.getBendpointIndex();
		connection.getBendpoints().remove(index);
		if (removeLink)
		{
			Link link = (Link) Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getConnection());
			link.getBendPoints().remove(index);
			// TEMP: in the model, need to readjust, or better refresh based on the connection/shape & connected anchor position...
		}
	}
}
