/*
 * Offers a properties action for one selected element. canExecute accepts exactly one pictogram
 * element whose linked business object is a Gnode, a ConnPoint or a Diagram. execute then takes
 * the business object of that first element and passes it to showInfo, which only writes its
 * string form to the Logger.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.util.Logger;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class ShowGnodeInfoFeature extends AbstractCustomFeature {

    public ShowGnodeInfoFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
	public String getName() {
        return Messages.ShowGnodeInfoFeature_ShowProps;
    }

    @Override
	public String getDescription() {
        return Messages.ShowGnodeInfoFeature_ShowElemProps;
    }

    @Override
    public boolean canExecute(ICustomContext context) {
        PictogramElement[] pes = context.getPictogramElements();
        // Null and multi-element selections are rejected here, so execute can read pes[0] without
        // a bounds check.
        if (pes == null || pes.length != 1)
            return false;
        Object bo = getBusinessObjectForPictogramElement(pes[0]);
        if (bo instanceof Gnode||
            bo instanceof ConnPoint ||
            bo instanceof Diagram)
            return true;
        return false;
    }

    @Override
    public void execute(ICustomContext context) {
        PictogramElement[] pes = context.getPictogramElements();
        Object bo = getBusinessObjectForPictogramElement(pes[0]);
        showInfo(bo);
    }

    private void showInfo(Object bo) {
        // Concatenation uses bo's toString, or "null", so the logged text depends on each model
        // class's toString.
        Logger.log("show info for " + bo);
    }
}
