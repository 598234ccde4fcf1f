/*
 * Draws a model Link as a free-form Graphiti connection between two anchors. The static
 * createConnectionContext is the usual entry point: it looks up the link's source and target
 * anchors in the diagram and packs them, with the link, into an add context. canAdd accepts only
 * that kind of context carrying a Link. add then creates the connection with a dark-gray,
 * one-pixel polyline and copies the link's stored bend points onto it. Finally it links the
 * pictogram to the Link so the model object can be found from the shape.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddConnectionContext;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.impl.AbstractAddFeature;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.util.IColorConstant;

public class AddConnectionFeature extends AbstractAddFeature {

	public AddConnectionFeature(IFeatureProvider fp) {
		super(fp);
	}


	@Override
	public boolean canAdd(IAddContext context) {
		// Both checks are needed because add casts the context to IAddConnectionContext and the
		// new object to Link without checking again.
		if (context instanceof IAddConnectionContext && context.getNewObject() instanceof Link) {
			return true;
		}
		return false;
	}


	@Override
	public PictogramElement add(IAddContext context) {
		IAddConnectionContext addConContext = (IAddConnectionContext) context;
		final Link conn = (Link) context.getNewObject();

		// The connection is created in getDiagram(), not in the context's target container.
		FreeFormConnection connection = Graphiti.getPeCreateService().createFreeFormConnection(getDiagram());
		connection.setStart(addConContext.getSourceAnchor());
		connection.setEnd(addConContext.getTargetAnchor());


		// The polyline becomes the connection's graphics algorithm, so its width and colour set
		// how the wire looks.
		final Polyline polyline = Graphiti.getGaService().createPolyline(connection);
		polyline.setLineWidth(1);
		polyline.setForeground(manageColor(IColorConstant.DARK_GRAY));

		/* if object contains bend point informations, then apply them first */
		for (DtPosition bendpoint : conn.getBendPoints()) {
			// Each stored DtPosition becomes a Graphiti point appended in list order, so the
			// screen route follows the model order; an empty list gives a straight line between
			// the anchors.
			final Point point = Graphiti.getGaService().createPoint(bendpoint.x, bendpoint.y);
			connection.getBendpoints().add(point);
		}
		// After linking, getBusinessObjectForPictogramElement on this connection returns the Link.
		link(connection, conn);
		return connection;
	}


	public static IAddConnectionContext createConnectionContext(Link link, Diagram diagram) {
		Anchor source = LadderDiagramUtil.findAnchor(link.getSrc(), diagram);
		Anchor target = LadderDiagramUtil.findAnchor(link.getTarget(), diagram);
		AddConnectionContext addContext = new AddConnectionContext(source, target);
		// Setting the Link as new object is what lets canAdd accept this context.
		addContext.setNewObject(link);
		return addContext;
	}
}
