/*
 * Adds a bendpoint to a free-form connection at the index Graphiti supplies, and while
 * persistBendpoints is on, inserts a matching DtPosition at the same index into the linked Link's
 * bendpoint list. Using the same index keeps the model's list in step with the diagram's list,
 * provided both held the same points before.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.util.Logger;

import java.util.List;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddBendpointContext;
import org.eclipse.graphiti.features.impl.DefaultAddBendpointFeature;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.services.Graphiti;

public class LinkBendpointFeature extends DefaultAddBendpointFeature {

    /**
     * If set to true, every bendpoint added by the user is also stored
     * on the model (Link bendpoint list).
     */
    private boolean persistBendpoints=true;

    public LinkBendpointFeature(IFeatureProvider featureProvider) {
        super(featureProvider);
    }

    @Override
    public void addBendpoint(IAddBendpointContext context) {

        FreeFormConnection connection = context.getConnection();

        List<Point> connectionBendpoints = connection.getBendpoints();

        int index = context.getBendpointIndex();

        // The new point uses the location from the context.
        Point point = Graphiti.getGaService().createPoint(context.getX(), context.getY());

        // add as well to business model, if wanted.
        if (persistBendpoints){
            // Any exception, for example a business object that is not a Link or an index past the
            // end of the model list, is only logged; the diagram still receives the point below.
            try{
                Link link= (Link)Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(connection);
                link.getBendPoints().add(index,new DtPosition(point.getX(),point.getY()));
            }catch ( Exception e){
                Logger.log(e.toString());
            }
        }

        // Inserting at the index shifts later bendpoints one place along the connection.
        connectionBendpoints.add(index, point);

    }

    @Override
    public boolean canAddBendpoint(IAddBendpointContext context) {
        return true;
    }

    /**
     * Turning this off adds bendpoints to the diagram only, leaving the Link model untouched.
     */
    public void setPersistBendpoints(boolean persistBendpoints) {
        this.persistBendpoints = persistBendpoints;
    }
}
