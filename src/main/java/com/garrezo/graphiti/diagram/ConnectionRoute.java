package com.garrezo.graphiti.diagram;

import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;

/** An immutable data structure, holding a connection for which a reroute is being computed,
 * and the points involved.
 */
public class ConnectionRoute
{	
    public final FreeFormConnection connection;
    public final RoutePoint startPoint;
    public final RoutePoint endPoint;

    public ConnectionRoute(FreeFormConnection connection, RoutePoint startPoint, RoutePoint endPoint)
    {
        this.connection = connection;
        this.startPoint = startPoint; this.endPoint = endPoint;
    }
    
}
