package com.garrezo.graphiti.diagram;

import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Rail;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.AddBendpointContext;
import org.eclipse.graphiti.features.context.impl.RemoveBendpointContext;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;

/** A helper class to compute pretty, orthogonal, connections between an anchor (e.g, output) and a contact symbol.
 */
public class BendpointRouter 
{
	/**
	 * Vertical offset of a detour segment from the row it runs beside; twice this is the least gap
	 * that leaves room for a midline.
	 */
	public static final int VERTICAL_CLEARANCE = 36;
	/**
	 * Horizontal run out of the source and into the target before any vertical segment.
	 */
	public static final int HORIZONTAL_CLEARANCE = 18;

    /** This handles the routing of connections.
     * This is a heuristic type of router, generating the bendpoints for pretty, orthogonal, connections.
     * All bends are 90 degrees. All lines are horizontal or vertical.
     * @param connection The FreeFormConnection drawn for the connection.
     * @return The list of points; empty if the connection already has bendpoints or needs none.
     */
    public static List<RoutePoint> computeBendpoints(FreeFormConnection connection) 
    {
        // first, collect initial data.
    	ArrayList<RoutePoint> bendpoints = new ArrayList<RoutePoint>();
    	// An existing route is never touched, so rebuildBendpoints must remove all bendpoints
    	// before calling this.
    	if (!connection.getBendpoints().isEmpty())
    	{
    		return bendpoints;	// keep the existing route.
    	}
        // Index 0 is the start at the source's right edge and index 1 the end at the target's left
        // edge. A rail end takes the other end's height here because there are no bendpoints.
        RoutePoint endpoints[] = getEndpoints(connection);    

        // now, pick the algorithm depending on the location.
        if (endpoints[0].posX <= endpoints[1].posX) {
        	// special cases:
        	if (endpoints[0].posX == endpoints[1].posX) {
                // no bendpoints needed, lines are perfectly straight vertical.
            } else if (endpoints[0].posY == endpoints[1].posY) {
                // no bendpoints needed, lines are perfectly straight horizontal.
            } else {
        		// Midpoint of the horizontal gap, truncated; e.g. 100 and 151 give 125, so the
        		// route runs east, turns vertical at 125, then runs east again.
        		int bendXpos = (endpoints[0].posX + endpoints[1].posX) / 2;
	        	bendpoints.add(new RoutePoint(bendXpos, endpoints[0].posY));
	        	bendpoints.add(new RoutePoint(bendXpos, endpoints[1].posY));
            }
        } else {
        	// now its source comes after the input.
            int bendYpos = (endpoints[0].posY + endpoints[1].posY) / 2;
    		// From here on the target lies left of the source, so the route leaves east, doubles
    		// back west on a horizontal segment, and enters the target from its left.
    		if (endpoints[0].posY < endpoints[1].posY) {
    			// Lower to higher.
    			if (endpoints[1].posY > endpoints[0].posY + 2 * VERTICAL_CLEARANCE) {
    				// far enough apart; we can put horizontal line in middle.
                    bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, endpoints[0].posY));
 		            // The doubling-back segment runs at the average height; e.g. source y 100 and
 		            // target y 200 are more than 72 apart, so it runs at 150.
 		            bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, bendYpos ));
                    bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, bendYpos ));
                    bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, endpoints[1].posY ));
				} else {
					// Does not need midline, put the extra segment below the target.
		            bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, endpoints[0].posY));
		            // With the rows closer, the return runs 36 below the target; e.g. source y 100
		            // and target y 150 give a return at 186.
		            bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, endpoints[1].posY+VERTICAL_CLEARANCE ));
		             	
		           	bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, endpoints[1].posY+VERTICAL_CLEARANCE ));
		           	bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, endpoints[1].posY ));

				}
    		} else {
                // source the same or higher (e.g., return to earlier row/rung).
    			if (endpoints[0].posY > endpoints[1].posY+VERTICAL_CLEARANCE) {
    				// e.g., stepping back an entire row or more.
                    bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, endpoints[0].posY));
 		            bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, bendYpos ));
                    bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, bendYpos ));
                    bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, endpoints[1].posY ));
    			} else {
                    // place the bend lower by VERTICAL_CLEARANCE than the source.
                    bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, endpoints[0].posY));
 		            bendpoints.add(new RoutePoint(endpoints[0].posX + HORIZONTAL_CLEARANCE, endpoints[0].posY+VERTICAL_CLEARANCE ));
		             	
    		       	bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, endpoints[0].posY+VERTICAL_CLEARANCE ));
    				bendpoints.add(new RoutePoint(endpoints[1].posX - HORIZONTAL_CLEARANCE, endpoints[1].posY ));
                }
            }
        }
        // This may be empty when the ends are aligned vertically or horizontally.
        return bendpoints;
    }

    /** Obtain the starting or ending shape for a line that might still have dangling ends.
     */
    public static Shape getAnchorShape(Connection connection, boolean lookingForStart)
    {
        Anchor anchor = lookingForStart ? connection.getStart() : connection.getEnd();
        return LadderDiagramUtil.findGnodeShape(anchor, true);
    }

    /** Get the points representing the ends of a connection.
     * @return Array of two points with position in absolute coord.
     * In the represented points, the "railFlag" fields are annotated.
     */
    public static RoutePoint[] getEndpoints(Connection connection)
    {
    	RoutePoint endpoint1 = new RoutePoint();
    	RoutePoint endpoint2 = new RoutePoint();
    	// Both ends take their height from the gnode's position plus the connection point's
    	// offset. Only the x differs: the start uses the right edge and the end uses the left
    	// edge.
    	ConnPoint bcp = LadderDiagramUtil.getConnPointOf(connection.getStart());
    	endpoint1.posX = bcp.getGnode().getPosition().x + bcp.getGnode().getSize().w;
    	endpoint1.posY = bcp.getGnode().getPosition().y + bcp.getY();
    	ConnPoint ecp = LadderDiagramUtil.getConnPointOf(connection.getEnd());
    	endpoint2.posX = ecp.getGnode().getPosition().x;
    	endpoint2.posY = ecp.getGnode().getPosition().y + ecp.getY();
    	// an end at a rail takes its height from the nearest bendpoint,
    	// or from the other end if there are no bendpoints.
    	if ( connection instanceof FreeFormConnection )
    	{
    		// Only free-form connections get the rail adjustment and railFlag; other connections
    		// keep the connection-point heights.
    		EList<Point> bps = ((FreeFormConnection) connection).getBendpoints();
    		if (bcp.getGnode() instanceof Rail)
    		{
    			// Start is adjusted first. If both ends are rails with no bendpoints, both end up
    			// at the end's own connection-point height.
    			endpoint1.railFlag = 1;
    			if (bps.isEmpty())
    				endpoint1.posY = endpoint2.posY;
    			else
    				endpoint1.posY = bps.get(0).getY();
    		}
    		if (ecp.getGnode() instanceof Rail)
    		{
    			endpoint2.railFlag = 1;
    			if (bps.isEmpty())
    				endpoint2.posY = endpoint1.posY;
    			else
    				endpoint2.posY = bps.get(bps.size()-1).getY();
    		}
    	}
    	return new RoutePoint [] { endpoint1, endpoint2 };
    }
 
    /** Check the directions of the segments of a route.
     * Directions are coded 0 north, 1 east, 2 south, 3 west.
     * @param route The connection and its end points.
     * @param index Index of the bendpoint to be moved by deltaX, deltaY;
     * -1 moves the start point, an index beyond the points moves nothing.
     * @param deltaX Horizontal change of the moved point.
     * @param deltaY Vertical change of the moved point.
     * @return Four flags, each cleared by a different kind of detour in the route.
     */ 
    public static boolean[] getRouteFlags(ConnectionRoute route, int index, int deltaX, int deltaY)
    {
        boolean allowed[]      = { true, true, true, true };
    	int startX = route.startPoint.posX, startY = route.startPoint.posY;
        if (index == -1) {
            startX += deltaX; startY += deltaY;
        }
    	// the route is walked from the start point.
    	int segStartX = startX, segStartY = startY, segEndX = startX, segEndY = startY;
    	// -2 marks that no segment has been seen yet and -1 marks a diagonal segment.
    	int prevDir = -1, runningDir = -2;
    	int bendpointCount = route.connection.getBendpoints().size();

    	// This walks one segment more than there are bendpoints; the final one runs to the end
    	// point.
    	for (int ps = 0; ps <= bendpointCount; ++ps)
    	{   segStartX = segEndX; segStartY = segEndY;
    	    if (ps == bendpointCount)
    			{ segEndX = route.endPoint.posX; segEndY = route.endPoint.posY; }
    		else
    			{ segEndX = route.connection.getBendpoints().get(ps).getX();
                  segEndY = route.connection.getBendpoints().get(ps).getY(); }
            // An index equal to the bendpoint count moves the end point, not nothing.
            if (index==ps)
            {
                segEndX += deltaX; segEndY += deltaY;
            }
    		// Zero-length segments are skipped so they neither count as a turn nor reset the
    		// tracked direction.
    		if (segEndX==segStartX && segEndY==segStartY)
    			continue;	// duplicate point, ignore.
    		prevDir = runningDir;	// used to track reversals.
    		runningDir = -1;
    		if (segEndY == segStartY)	// left or right along this segment.
    			runningDir = (segEndX > segStartX) ? 1 : 3;	// east : west
    		else if (segEndX == segStartX)	// up or down along this one.
    			runningDir = (segEndY > segStartY) ? 2 : 0;	// south : north
    		if (runningDir < 0)	// diagonal line ?
    			allowed[0] = false;
    		// Equal parity means two consecutive segments on the same axis, either collinear or
    		// reversed. Java's % keeps the sign, so a first vertical segment also matches the -2
    		// start value.
    		if ((runningDir%2) == (prevDir%2))
    			allowed[0] = false;	// zigzag, actually.
    		if (prevDir == -2)
    		{	// first segment is special case.
    			if (runningDir != 1)
    				allowed[0] = false;
    			if (runningDir == 3)
    				allowed[3] = false;
    			if (segEndX < segStartX)
    				allowed[2] = false;
    		}
    		// going leftward is a detour:
    		if (segEndX < segStartX)
    			allowed[1] = false;
    		// Same axis but opposite direction, e.g. east then west, is a reversal.
    		if (runningDir >= 0 && prevDir >= 0 && (runningDir%2) == (prevDir%2) && runningDir != prevDir)
    		{   allowed[3] = false;
    		}
    	} // for s.
    	// the last segment, like the first, is checked separately.
    	if (runningDir != 1)
    		allowed[0] = false;
    	if (runningDir == 3)
    		allowed[3] = false;
    	if (segEndX < segStartX)
    		allowed[2] = false;
    	return allowed;
    }

    /** Get the route flags for a connection as it stands, with no point moved.
     */
    public static boolean[] getDefaultRouteFlags(ConnectionRoute route)
    {
        // With zero deltas the moved point stays put, so the index only has to be out of the way.
        return getRouteFlags(route, 1000, 0, 0);
    }
    
    /** Replace the bendpoints of a connection by freshly computed ones.
     * @param connection The connection to re-route.
     * @param featureProvider The feature provider used to handle the re-routing.
     */
    public static void rebuildBendpoints(FreeFormConnection connection, IFeatureProvider featureProvider)
    {
        // Remove all the existing bendpoints.
        for (int bps = connection.getBendpoints().size()-1; bps>=0; --bps)
        {
            // Removing from the last index down keeps the remaining indices valid while the list
            // shrinks.
            RemoveBendpointContext ctx = new RemoveBendpointContext(connection, connection.getBendpoints().get(bps));
            featureProvider.getRemoveBendpointFeature(ctx).execute(ctx);
        }
        // get suggested new set of points.
        List<RoutePoint> points = computeBendpoints(connection);
        // now, add the ones wanted.
        for (int bps = 0; bps<points.size(); ++bps)
        {
            // Inserting at increasing indices keeps the computed order from start to end.
            AddBendpointContext ctx = new AddBendpointContext(connection, points.get(bps).posX, points.get(bps).posY, bps);
            featureProvider.getAddBendpointFeature(ctx).addBendpoint(ctx);
        }

    }
}
