package com.garrezo.graphiti.diagram;

import java.text.MessageFormat;

/** A small class to hold a RoutePoint.  It is mutable, for path searching.
 * It is not an EObject.
 */
public class RoutePoint
{   public int posX;
    public int posY;
    /** For connection endpoints, 1 if the Connection goes to a left/right rail.
     */
    public int railFlag = 0;
    
    public RoutePoint()
    {
    }
    
    public RoutePoint(int x, int y)
    {
        this.posX = x; this.posY = y;
    }
    
    @Override
    public String toString()
    { 
        return MessageFormat.format("{0},{1}{2}", posX, posY, 
                railFlag != 0 ? "(" + railFlag + ")" : "");
    }

}
