package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.context.impl.ReconnectionContext;
import org.eclipse.graphiti.features.impl.DefaultReconnectionFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class ConnectionReconnectFeature extends DefaultReconnectionFeature {

	public final LadderDiagramUtil ladderHelper;

	private Shape previousShape; // TEMP no! must use previousconnpointin instead - index can change when moved
	private Gnode previousGnode; // or just connpointin as there may be multiple ones?

    public ConnectionReconnectFeature(IFeatureProvider fp) {
        super(fp);
        ladderHelper = new LadderDiagramUtil((LadderFeatureProvider) fp);
    }

    @Override
	public void preReconnect(IReconnectionContext context) {
		previousShape = null;
		previousGnode = null;
		if (context.getReconnectType().equals(ReconnectionContext.RECONNECT_TARGET)) {
			ConnPointIn target = (ConnPointIn)toConnPoint(context.getOldAnchor());
			Link link = (Link) getBusinessObjectForPictogramElement(context.getConnection());
			target.getLinks().remove(link); // will re-add it as a new anchor in post-reconnect

			previousShape = LadderDiagramUtil.findGnodeShape(context.getOldAnchor(), true);
			previousGnode = target.getGnode();
		}
		super.preReconnect(context);
	}

	/**
	 * to reconnect (not needed to do any changes most likely
	 */
	public void postReconnect(IReconnectionContext context) {
		// re-set the links in bendpoints
		// above will do for the case if reconnection
		// cannot delete if in the same gnode though!? need to handle
		Link link = (Link) getBusinessObjectForPictogramElement(context.getConnection());
		if (context.getReconnectType().equals(ReconnectionContext.RECONNECT_TARGET))
		{
			ConnPointIn target = (ConnPointIn)toConnPoint(context.getNewAnchor());
			target.getLinks().add(link);
			link.setTarget(target);

			Shape newAnchorShape = LadderDiagramUtil.findGnodeShape(context.getNewAnchor().getParent(), false);
			// if hard to resolve direct children/ancestor, then simpler to search over all shapes of target
			// and if drop loses deps of target, reattach
			// how? when anchor is deleted? will delete conn as well?
			// would have to keep them as detatched anchors for redo/undo
			// but then always re-create detached anchor afterwards
			// connection will relate to anchors anyways in persistency
			// add to target in the links again
			FeatureHelper featureHelper = new FeatureHelper((LadderFeatureProvider) getFeatureProvider());
			featureHelper.updateExtensibleConnections(target.getGnode(), newAnchorShape);
			// get new anchor, should be simple

			// Check also previous gnode - shape will be reshaped in feature...
			if (previousGnode.getLocalId() != target.getGnode().getLocalId())
				new FeatureHelper((LadderFeatureProvider) getFeatureProvider()).updateExtensibleConnections(previousGnode, previousShape);
		} else
		{
			ConnPointOut src = (ConnPointOut)toConnPoint(context.getNewAnchor());
			link.setSrc(src);
		}
	}

	// TODO: also should remove conn point if no extended ones there?

	@Override
	public void execute(IContext context) {
		super.execute(context);
	}


	private ConnPoint toConnPoint(Anchor anchor) {
		return LadderDiagramUtil.getConnPointOf(anchor);
	}

	@Override
	public boolean canReconnect(IReconnectionContext context) {
		// source and target has to be an out point
		boolean canReconnect = super.canReconnect(context);
		if (!canReconnect)
			return false;

		ConnPoint end = toConnPoint(context.getNewAnchor()); // to Anchor end
		if (context.getReconnectType().equals(ReconnectionContext.RECONNECT_TARGET)) {
			if (end instanceof ConnPointOut)
				return false;

			// end: connpointin
			// connection: connpointout? of source
			ConnPoint srcPt = toConnPoint(context.getConnection().getStart());
			if (CreateLinkFeature.hasLink((ConnPointOut) srcPt, (ConnPointIn) end)) // we cannot allow parallel branches between 2 points
				return false;
		} else {
			// ensure that new anchor is an out connection point and no links are missing
			// source is an out connection point
			if (end instanceof ConnPointIn)
				return false;

			// connection: connpointin of target
            // TODO need to check if source (context.getConnection().getStart)
            if (CreateLinkFeature.hasLink((ConnPointOut) end, (ConnPointIn) toConnPoint(context.getConnection().getEnd()))) // TODO it's a conn point out?
				return false;
		}
		// Danger: potential loopback!

		return canReconnect;
	}
}
