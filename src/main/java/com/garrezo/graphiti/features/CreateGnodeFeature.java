package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Base class for all ld elements creation
 */
public abstract class CreateGnodeFeature extends AbstractCreateFeature {
	protected boolean changed = false;


	public CreateGnodeFeature(IFeatureProvider fp) {
		// set name and description of the creation feature
		super(fp, "Gnode", Messages.CreateGnode);
	}


	@Override
	public boolean canCreate(ICreateContext context) {
		// check if user tries to add this on a diagram
		return context.getTargetContainer() instanceof Diagram;
	}


	@Override
	protected PictogramElement addGraphicalRepresentation(IAreaContext context, Object o) {
		PictogramElement pe = super.addGraphicalRepresentation(context, o);
		layoutLadder();
		return pe;
	}


	private void layoutLadder() {
		Pou pou = (Pou) getBusinessObjectForPictogramElement(getDiagram());
		if (pou.getLang() == PouLangEnum.LD) {
			LadderFeatureProvider fp = (LadderFeatureProvider) getFeatureProvider();
			LadderDiagramUtil layouter = new LadderDiagramUtil(fp);
			layouter.refreshRailsAndLayout(pou, true, false);
		}
	}


	/**
	 * Subclasses create the element; the base class creates nothing.
	 *
	 */
	@Override
	public Object[] create(ICreateContext context) {
		return null;
	}


	public boolean hasDoneChanges() {
		return changed;
	}
}
