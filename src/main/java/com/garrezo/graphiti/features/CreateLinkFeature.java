package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.impl.AbstractCreateConnectionFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;

import com.garrezo.graphiti.diagram.BendpointRouter;
import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;

/**
 * Feature to create a {@link Link} between an output and an input connection point.
 */
public class CreateLinkFeature extends AbstractCreateConnectionFeature
{

    public CreateLinkFeature(IFeatureProvider fp) {
        super(fp, Messages.CreateLinkFeature_Connection, Messages.CreateLinkFeature_CreateConn);
    }

    @Override
    public boolean canCreate(ICreateConnectionContext context) {
        final ConnPoint source = this.getConnPoint(context.getSourceAnchor());
        final ConnPoint target = this.getConnPoint(context.getTargetAnchor());
        // Links run only from an output point to an input point on a different node, and a second
        // link between the same pair is refused. The instanceof tests also reject anchors that
        // have no connection point.
        return source instanceof ConnPointOut && target instanceof ConnPointIn
                && source.getGnode() != target.getGnode()
                && !hasLink((ConnPointOut)source, (ConnPointIn)target);    
    }

    /**
     * Checks if there is already a {@link Link} between the given source and target.
     *
     * @param newSource
     * @param newTarget
     * @return
     */
    public static boolean hasLink(ConnPointOut newSource, ConnPointIn newTarget){
        // A duplicate is a link on the target whose source is the very same output point object,
        // compared by identity rather than equality.
        for(Link link : newTarget.getLinks()){
            if(link.getSrc() == newSource){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the creation of a connection can be started. Creation is accepted only
     * from a {@link ConnPointOut}.
     * If we have a valid source the {@link #create(ICreateConnectionContext)} method will be called.
     *
     * @param context
     *            the context
     * @return true , if successful
     */
    @Override
    public boolean canStartConnection(final ICreateConnectionContext context) {
        final ConnPoint source = this.getConnPoint(context.getSourceAnchor());
        // Only an output point can start a drag, so every link is drawn from its source end.
        return source instanceof ConnPointOut;
    }

    /**
     * Creates a new EObject (connection) between two anchors.
     * Calls {@link ModelUtils#createLink} to create the DomainObject.
     * Uses AddConnectionContext to add the connection through the feature provider.
     *
     *
     * @param context
     *            the create connection context.
     * @return the newly created connection
     */
    @Override
    public Connection create(ICreateConnectionContext context){

        Connection newConnection = null;
        final ConnPoint source = this.getConnPoint(context.getSourceAnchor());
        final ConnPoint target = this.getConnPoint(context.getTargetAnchor());
        if (source != null && target != null){
            // create new Link
            final Link createdLink = ModelUtils.createLink(
                    (ConnPointOut)source, (ConnPointIn)target);
            // add connection for Link
            final AddConnectionContext addContext = new AddConnectionContext(
                    context.getSourceAnchor(), context.getTargetAnchor());
            // The new Link is set as the business object, so addIfPossible picks the add feature
            // that handles links.
            addContext.setNewObject(createdLink);
            newConnection =
                    (Connection)getFeatureProvider().addIfPossible(addContext);
            
            // Only free-form connections carry bendpoints. Other connection kinds keep whatever
            // routing the add feature produced.
            if(newConnection instanceof FreeFormConnection) {
                BendpointRouter.rebuildBendpoints((FreeFormConnection)newConnection, getFeatureProvider());
            }
        }
        
        // updates in case of extensions
        
        final Shape targetContainer =
                LadderDiagramUtil.findGnodeShape(context.getTargetAnchor(), true);
        // Refreshes the target node's extensible connections after the add step, so the new
        // connection is taken into account.
        new FeatureHelper((LadderFeatureProvider)this.getFeatureProvider())
            .updateExtensibleConnections(target.getGnode(), targetContainer);
        
        // This is null when an anchor has no connection point or no add feature accepted the
        // context.
        return newConnection;
    }

    
    /**
     * Returns the {@link ConnPoint} belonging to the anchor, or <code>null</code> if not available.
     * 
     * @param anchor
     *            the anchor
     * @return the ConnPoint
     */
    private ConnPoint getConnPoint(final Anchor anchor) {
        return LadderDiagramUtil.getConnPointOf(anchor);
    }

    @Override
    public void startConnecting() {
        super.startConnecting();
    }

    @Override
    public boolean canExecute(IContext context) {
        return super.canExecute(context);
    }
    
    
}
