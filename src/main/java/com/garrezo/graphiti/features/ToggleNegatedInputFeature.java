/*
 * Flips the negation flag of a block or coil/contact input in the ladder diagram. execute takes
 * the business object of the first selected pictogram element, lets LadderDiagramUtil toggle the
 * negation on the model, lays out the owning node's shape again, marks the feature as changed and
 * refreshes the editor. isNegatableInput is the static test for which inputs qualify.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.RemovingFeatureProvider;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public class ToggleNegatedInputFeature  extends AbstractCustomFeature {

	protected final FeatureHelper diagramAccess;
	private boolean changed = false;
	/**
	 * Layout helper that performs the negation change and locates node shapes in the diagram.
	 */
	private LadderDiagramUtil shapeLayouter;

	public ToggleNegatedInputFeature(IFeatureProvider fp) {
		super(new RemovingFeatureProvider(fp.getDiagramTypeProvider()));
		diagramAccess = new FeatureHelper((LadderFeatureProvider) fp);
		shapeLayouter = new LadderDiagramUtil((LadderFeatureProvider) fp);
	}

	@Override
	public void execute(ICustomContext context) {
		// Only the first selected pictogram element is used; the context must hold at least one,
		// or the array index throws.
		Object bo = getBusinessObjectForPictogramElement(context.getPictogramElements()[0]);
		ConnPointIn cpi = null;
		if( bo instanceof ConnPointIn ) {
			cpi = (ConnPointIn)bo;
		}
		// Any other business object, or none, ends the call without changes, so hasDoneChanges
		// stays false.
		if(  cpi==null )
			return;

		shapeLayouter.toggleNegation(cpi);

		// After toggling, the owning node's shape is laid out again so its drawing matches the new
		// input state.
		layoutPictogramElement(LadderDiagramUtil.findNodeShape(cpi.getGnode(), getDiagram()));

		changed = true;
		diagramAccess.getDiagramEditor().refresh();
	}

	@Override
	public boolean isAvailable(IContext context) {
		// Always true, so canExecute never filters anything; execute's own type check is the only
		// guard.
		return true;
	}

	/**
	 * True only for a ConnPointIn whose owning node is a Block or CoilContact; for example, an
	 * input on any other Gnode type gives false.
	 */
	public static boolean isNegatableInput( EObject bo, PictogramElement pe  ) {
		if( bo instanceof ConnPointIn ) {
			Gnode gnode = ((ConnPointIn)bo).getGnode();
			if( !(gnode instanceof Block) && !(gnode instanceof CoilContact) )
				return false;
			return true;
		}
		return false;
	}

	public String getName() {
		return Messages.ToggleNegatedFeature_TogNegInput;
	}

	public String getDescription() {
		return Messages.ToggleNegatedFeature_TogNegInputExpl;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return isAvailable(context);
	}

	@Override
	public boolean hasDoneChanges() {
		return changed;
	}


}
