/*
 * Graphiti update feature bound to one ladder connection point and its pictogram element, both
 * fixed by the constructor as public final fields. It accepts every update context, but its update
 * check always answers that nothing needs updating.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.util.Logger;

import org.eclipse.graphiti.features.IReason;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.impl.AbstractUpdateFeature;
import org.eclipse.graphiti.features.impl.Reason;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class ConnPointUpdateFeature  extends AbstractUpdateFeature {

	public final ConnPoint connPoint;
	public final PictogramElement pictogramElement;
	public ConnPointUpdateFeature(LadderFeatureProvider fp, ConnPoint cp, PictogramElement connPointPe) {
		super(fp);
		this.connPoint = cp;
		this.pictogramElement = connPointPe;
	}

	@Override
	public boolean canUpdate(IUpdateContext context) {
		return true;
	}

	@Override
	public IReason updateNeeded(IUpdateContext context) {
		// A false reason tells Graphiti that the shape already matches the model, so the update
		// checks never report this element as out of date.
		return Reason.createFalseReason();
	}

	@Override
	public boolean update(IUpdateContext context) {
		Logger.log("implement this");
		return false;
	}

}
