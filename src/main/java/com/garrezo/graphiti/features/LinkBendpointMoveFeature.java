/*
 * Moves one bendpoint of a free-form link by the drag offset and passes the same offset to its
 * direct neighbours where they were aligned with it, keeping horizontal and vertical segments
 * straight. moveBendpoint rebuilds the route state and its default flags from the connection's
 * terminals on each call, then hands the offset to propagateMove. propagateMove may refuse the
 * move based on BendpointRouter's route flags. Otherwise it updates the point, optionally mirrors
 * it into the Link model, and calls itself once for each aligned neighbour.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.BendpointRouter;
import com.garrezo.graphiti.diagram.ConnectionRoute;
import com.garrezo.graphiti.diagram.RoutePoint;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMoveBendpointContext;
import org.eclipse.graphiti.features.impl.DefaultMoveBendpointFeature;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.services.Graphiti;

/**
 * 
 * Moves a bendpoint of a link and shifts along the neighbouring
 * bendpoints that share its x or y coordinate, so that horizontal
 * and vertical segments stay aligned.
 * 
 */
public class LinkBendpointMoveFeature extends DefaultMoveBendpointFeature {

    /**
     * These decide whether the dragged point may pull its previous and next neighbours; recursive
     * calls always pass false, so a shift never travels beyond the direct neighbours.
     */
    private boolean followPrev = true;
    private boolean followNext = true;
    private boolean syncLinks = true;
    
    /**
     * Set by the first propagateMove on this instance and not replaced by later moves.
     */
    private boolean[] initialLocked; // route flags of the first move
    private boolean[] startLocked; // route flags of the route before moving
    private RoutePoint startTerminal;
    private RoutePoint endTerminal;
    
    /**
     * Built in each moveBendpoint from the current connection; propagateMove reads the connection
     * and its bendpoints from it.
     */
    private ConnectionRoute routeState;

	public LinkBendpointMoveFeature(IFeatureProvider fp) {
		super(fp);
	}
		
	@Override
	public boolean moveBendpoint(IMoveBendpointContext context) {
		// current position of the bendpoint
        Point bp = context.getConnection().getBendpoints().get(context.getBendpointIndex());
        {
	        // Terminals and default flags are recomputed on each drag, so startLocked reflects the
	        // route as it was before this move.
	        RoutePoint[] terminals = BendpointRouter.getEndpoints(context.getConnection());
	        startTerminal = terminals[0];
	        endTerminal = terminals[1];
	        routeState = new ConnectionRoute( context.getConnection(), startTerminal, endTerminal);
	        startLocked = BendpointRouter.getDefaultRouteFlags( routeState );
	    }
        // Offset from the point's current place to the drop location: bp at (40,20) dropped at
        // (55,20) gives (15,0).
        int shiftX = context.getX() - bp.getX();
        int shiftY = context.getY() - bp.getY();
        
		return propagateMove(  context.getBendpointIndex(), shiftX, shiftY, followPrev, followNext);
	}
	
	// moves one bendpoint and propagates the shift to the aligned neighbours
	private boolean propagateMove( int index, int deltaX, int deltaY, boolean towardPrev, boolean towardNext ) {
		
		boolean[] result = BendpointRouter.getRouteFlags(routeState, index, deltaX, deltaY);
        if( this.initialLocked == null ){
    		this.initialLocked = result;
        }

        // locked, must go back <-- dragging in the locked direction
        if( startLocked[3] && ! result[3] )  {
        	return false;
        }

		EList points =  routeState.connection.getBendpoints();
		FreeFormConnection conn = routeState.connection;
        Point center =(Point) points.get(index);
        
        Point prevBp = null;
        Point nextBp = null;
        boolean sameYPrev = false;
        boolean sameXPrev = false;
        boolean sameYNext = false;
        boolean sameXNext = false;
        if( towardPrev && index>0) {
            prevBp = conn.getBendpoints().get(index -1);
        }
        if(towardNext && index<conn.getBendpoints().size()-1) {
            nextBp = conn.getBendpoints().get(index+1);
        }
        
        // Alignment is tested before the centre moves, because afterwards the coordinates no
        // longer match.
        if( prevBp!=null ) {
            sameXPrev = ( center.getX() == prevBp.getX());
            sameYPrev = (center.getY() == prevBp.getY()); 
        }
        if( nextBp!=null ) {
            sameXNext = ( center.getX() == nextBp.getX());
            sameYNext = (center.getY() == nextBp.getY()); 
        }
        
        center.setX( center.getX()+deltaX);
        center.setY( center.getY()+deltaY);
        
        // propagate to logical model
        if( syncLinks ) {
        	Link linkModel = (Link) Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(conn);
        	// Assumes the Link's bend point list uses the same indices as the connection's
        	// bendpoints.
        	linkModel.getBendPoints().set(index, new DtPosition(center.getX(), center.getY() ));
        }
        
        // A neighbour sharing x takes deltaX and one sharing y takes deltaY: with the centre at
        // (40,20), the previous point at (40,60) and an offset of (15,5), the previous point moves
        // by (15,0) to (55,60), keeping the segment vertical. A zero shift makes no call.
        if( towardPrev && ( sameYPrev || sameXPrev ) ) {
            int x2 = sameXPrev ? deltaX : 0;
            int y2 = sameYPrev ? deltaY : 0;
            if( x2!=0 || y2!=0 )
            	propagateMove( index-1, x2, y2, false, false);
        }
        if( towardNext && ( sameYNext || sameXNext) ) {
            int x2 = sameXNext ? deltaX : 0;
            int y2 = sameYNext ? deltaY : 0;
            if( x2!=0 || y2!=0 )
            	propagateMove( index+1, x2, y2, false, false);
        }
        return true;
	}
	
	/**
     * Property getter and setter
     */
    public void setFollowPrev( boolean follow ) {
        followPrev = follow;
    }
    public void setFollowNext( boolean follow ) {
        followNext = follow;
    }
    /**
     * update also the link of the logical model
     */
    public void setSyncLinks( boolean syncLinks ) {
        this.syncLinks = syncLinks;
    }
}
