package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.Rail;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IResizeConfiguration;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class LadderResizeFeature extends DefaultResizeShapeFeature {

    public LadderResizeFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canResizeShape(IResizeShapeContext context) {
        if (!super.canResizeShape(context))
            return false;

        // prohibit in multiple selection
        if (getDiagramBehavior().getDiagramContainer().getSelectedPictogramElements().length > 1)
            return false;

        // target EObject - for now, we restrict to eclasses only, i.e. prohibit feature
        // of resizing if not eclass is resized
        // or maybe direct need to prohibit if EAttribute is connected to this ?
        Object bo = getBusinessObjectForPictogramElement(context.getShape());

        if (!(bo instanceof Gnode))
            return false;

        // specialized case of Rail separately - different look up (?)

        if (bo instanceof Rail)
            return false;

        if (bo instanceof Label && (context.getDirection() & IResizeShapeContext.DIRECTION_WEST) != 0)
            return false;

        return true;
    }

    public void resizeShape(IResizeShapeContext context) {
        Shape shape = context.getShape();

        int x = context.getX();
        int y = context.getY();
        int width = context.getWidth();
        int height = context.getHeight();

        // get the linked eclass - TODO does it really need to be eclass? or generalize?? + avoid hardcoding of resize type

        Gnode bo = (Gnode) getBusinessObjectForPictogramElement(shape);

        // first modify the Gnode, which in turn will trigger an adjustment of the visual element
        bo.setSize(new DtSize(width, height));
        bo.setPosition(new DtPosition(x, y));
        layoutPictogramElement(shape);
    }

    @Override
    public IResizeConfiguration getResizeConfiguration(IResizeShapeContext context) {
        Object eObject = getBusinessObjectForPictogramElement(context.getShape());
        if (eObject instanceof Annotation)
            return FeatureHelper.FULL_RESIZE;
        else
            return FeatureHelper.HORIZONTAL_ONLY_RESIZE;
    }

}
