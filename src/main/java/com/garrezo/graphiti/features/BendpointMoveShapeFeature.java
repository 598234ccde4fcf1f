package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.BendpointRouter;
import com.garrezo.graphiti.diagram.ConnectionRoute;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.RoutePoint;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.Rail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.impl.MoveShapeContext;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Move feature that, besides the default move, writes the new position back into the Gnode,
 * refreshes the ladder layout and moves or rebuilds the bendpoints of free-form connections
 * attached to the moved shape.
 */
public class BendpointMoveShapeFeature extends DefaultMoveShapeFeature {

    private Set<Shape> selectedShapes;

    public BendpointMoveShapeFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    protected boolean avoidNegativeCoordinates() {
        // Returning true lets the default postMoveShape keep moved shapes out of negative
        // coordinates.
        return true;
    }

    /**
     * Order matters: preMoveShape may rewrite the context (labels lose their X delta) before
     * internalMove uses it, and postMoveShape reads the final graphics position.
     */
    public void moveShape(IMoveShapeContext context) {
        preMoveShape(context);
        internalMove(context);
        postMoveShape(context); // sets the new positions in diagram as well
    }

    @Override
    public boolean canMoveShape(IMoveShapeContext context) {
        if (!super.canMoveShape(context))
            return false;

        PictogramElement pe = context.getPictogramElement();
        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
        // Rails and connection points stay where the layout puts them; shapes without a business
        // object cannot be moved either.
        if (bo == null || bo instanceof Rail || bo instanceof ConnPoint)
            return false;

        return true;
        // TODO: can move to certain listrnir?
    }

    /**
     * Re-transfers the business model position to the graphics model.
     */
    @Override
    protected void postMoveShape(IMoveShapeContext context) {
        // Super runs first so the graphics algorithm holds its final, non-negative coordinates
        // before they are copied into the model.
        super.postMoveShape(context); // avoids negative coordinates etc.

        PictogramElement pe = context.getPictogramElement();
        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

        if (bo instanceof Gnode gnode)
        {
            GraphicsAlgorithm ga = pe.getGraphicsAlgorithm();
            gnode.setPosition(new DtPosition(ga.getX(),ga.getY()));

            Pou pou = gnode.getWorksheet().getPou();
            // Only ladder POUs get the rails and layout refresh.
            if (pou.getLang() == PouLangEnum.LD) {
                LadderDiagramUtil ladderHelper = new LadderDiagramUtil((LadderFeatureProvider) getFeatureProvider());
                ladderHelper.refreshRailsAndLayout(pou, true, false);
            }
            // else TODO update for other languages
        }

        // Bendpoints are adjusted last, after the position and layout updates above.
        moveAllBendpoints(context);
    }

    @Override
    protected void internalMove(IMoveShapeContext context) {
        super.internalMove(context);
    }

    @Override
    protected void preMoveShape(IMoveShapeContext context) {
        super.preMoveShape(context);

        PictogramElement pe = context.getPictogramElement();
        EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

        // Labels only move vertically: X is rolled back by the delta and the X delta is cleared.
        // The context must be a MoveShapeContext for these casts.
        if (bo instanceof Label )
        {
            ((MoveShapeContext)context).setX(context.getX() - context.getDeltaX());
            ((MoveShapeContext)context).setDeltaX(0);
        }
    }

    /**
     * Moves all bendpoints of connections that are connected to elements that are moved, taking into account the delta
     * movement as well.
     * @param context
     */
    protected void moveAllBendpoints(IMoveShapeContext context)
    {
        // TODO: multiple selection probably can be performance optimized. This approach causes O(n^2) CPU.
        moveConnectedBendpoints(context);
    }

    /**
     * process all connections that have either anchors in the GNodel shape
     * @param context
     */
    protected void moveConnectedBendpoints(IMoveShapeContext context) {
        // TEST: try with multiple selection (!)
        selectedShapes = new HashSet<Shape>();
        // Rebuilt on every call; each selected element is mapped through findGnodeShape so it
        // compares against the shapes returned for connection ends.
        for (PictogramElement pe : getDiagramBehavior().getDiagramContainer().getSelectedPictogramElements())
            selectedShapes.add(LadderDiagramUtil.findGnodeShape(pe,false));

        Shape shape = context.getShape();

        int deltaX = context.getDeltaX();
        int deltaY = context.getDeltaY();
        // With no movement there is nothing to adjust, though the selection set above is still
        // refreshed.
        if (deltaX == 0 && deltaY == 0)
            return;

        // check every out of it's end point and shift it
        List<Anchor> anchors = LadderDiagramUtil.getAllAnchors(shape);
        for (Anchor anchor : anchors)
        {
            // check outgoing connections of that shape
            for (Connection connection : anchor.getOutgoingConnections())
            {
                // Only free-form connections carry editable bendpoints.
                if (!(connection instanceof FreeFormConnection))
                    continue;

                FreeFormConnection conn = (FreeFormConnection)connection;

                Shape srcShape = BendpointRouter.getAnchorShape(conn, false);
                // if src container shape not in the list of selected shapes (which are being moved) then
                // need to readjust the connections. Even for multiple selection
                // : but how to handle critreia like "vertical position", to decide if roll/zigzag? then readjust only
                // one second segement? then we lose spaces!
                if (selectedShapes.contains(srcShape)) {
                    // The shape at this connection's other end is also being moved, so the whole
                    // route shifts rigidly by the same delta.
                    shiftBendpoints(conn, deltaX, deltaY);
                } else
                {
                    // target end should be readjusted for horizontal and vertical distance (if < certain gap)
                    RoutePoint[] ends = BendpointRouter.getEndpoints(conn);
                    ConnectionRoute route = new ConnectionRoute(conn, ends[0], ends[1]);
                    adjustConnectionBendpoint(route, true, deltaX, deltaY);
                }
            }
            for (Connection connection : anchor.getIncomingConnections())
            {
                if (!(connection instanceof FreeFormConnection))
                    continue;

                FreeFormConnection conn = (FreeFormConnection)connection;
                Shape targetShape = BendpointRouter.getAnchorShape(conn, true);
                // Incoming connections whose other end is selected are skipped here; only the
                // outgoing pass shifts connections between two selected shapes.
                if (selectedShapes.contains(targetShape))
                    continue;
                else {
                    // target end should be readjusted for horizontal and vertical distance (if < certain gap)
                    RoutePoint[] ends = BendpointRouter.getEndpoints(conn);
                    ConnectionRoute route = new ConnectionRoute(conn, ends[0], ends[1]);
                    adjustConnectionBendpoint(route, false, deltaX, deltaY);
                }
            }
        }
    }

    /**
     * conn bendpoint should be readjusted unless not loopback/rolling, or deltaX==0 (only verical move)
     * @param route
     * @param atStart
     */
    private void adjustConnectionBendpoint(ConnectionRoute route, boolean atStart, int deltaX, int deltaY) {
        // TODO:
        // if potential loopback (any dimension), then no
        // - so far, supporting ZIG ZAG, so if rolling, then do nothing

        int bendSize = route.connection.getBendpoints().size();
        // Without bendpoints, a purely vertical-free move of a line whose start lies at least 10
        // left of its end is kept, e.g. start 100, end 110. Anything else is rebuilt.
        if (bendSize == 0) {
            // no fix point - just readjust the points if roll line, or rebuild if not?
            if (deltaY == 0 && route.startPoint.posX <= route.endPoint.posX - 10) // rolling line -- always force rebuild to be simple in flow
                return;
            BendpointRouter.rebuildBendpoints(route.connection, getFeatureProvider());
            return;
        }
        boolean[] flags = BendpointRouter.getRouteFlags(route, 1000, 0, 0); // loopback in any direction
        // When this first check sets flags[0], the route is left exactly as drawn.
        if (flags[0]) // loopback - no readjustments and re-builds (!) only move/drag, until can be re-build ?
            return;

        // The start end uses the first bendpoint, the target end the last one.
        int bendIndex = atStart ? 0 : bendSize - 1;
        Point endBendpoint = route.connection.getBendpoints().get(bendIndex);
        flags = BendpointRouter.getRouteFlags(route, atStart ? 0 : bendSize-1, 0, deltaY);
        // If the check at that end clears flags[0], the route is rebuilt unless flags[1] is set,
        // in which case only the end bendpoint follows the vertical delta.
        if (!flags[0]) {// loopback at the end point - just rebuild for being in a single flow
            // TEMP: rolling/zigzag making trouble, if drag a single shape. -- should be fine for menu-triggered operations
            // how to disinguish?
            if (!flags[1]) // not rolling - definitely need to rebuild
                BendpointRouter.rebuildBendpoints(route.connection, getFeatureProvider());
            else { // TODO: isolate something, to be sure that it's ROLLING. For ex: if rebuild same as current (slower but consistent?) -- maybe by selected shape, and "processed" set, with 3 segments max? and additional threshold
                // here powers of bendpoint rebuilder?
                endBendpoint.setY(endBendpoint.getY() + deltaY);
            }
            return;
        }

        // Only Y follows the move; the X delta is never applied to the end bendpoint.
        endBendpoint.setY(endBendpoint.getY() + deltaY);
    }

    /**
     * Meaningful only after moveConnectedBendpoints has filled selectedShapes; until then the
     * field is null.
     */
    protected boolean isSelected(Shape shape)
    {
        return selectedShapes.contains(shape);
    }

    /**
     * Mutates the Point in place, so the connection's own bendpoint list changes.
     */
    private static void shiftBendpoint(List<Point> bendpoints, int ptIndex, int deltaX, int deltaY)
    {
        Point bendpoint = bendpoints.get(ptIndex);
        int newX = bendpoint.getX() + deltaX;
        int newY = bendpoint.getY() + deltaY;
        bendpoint.setX(newX);
        bendpoint.setY(newY);
    }

    private void shiftBendpoints(FreeFormConnection conn, int deltaX, int deltaY) {
        List<Point> bendpoints = conn.getBendpoints();
        for (int i=0; i<bendpoints.size(); ++i)
            shiftBendpoint(bendpoints, i, deltaX, deltaY);
    }
}
