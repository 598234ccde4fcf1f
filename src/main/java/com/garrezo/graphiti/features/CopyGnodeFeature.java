/*
 * Puts the selected ladder nodes on the clipboard. canCopy and copy both call collectGnodes, which
 * maps each selected pictogram to its business object. It keeps only Gnodes that are neither a
 * Rail nor a Label. canCopy is true only when at least one such node is found.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.Rail;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICopyContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.features.AbstractCopyFeature;

public class CopyGnodeFeature extends AbstractCopyFeature {

	public CopyGnodeFeature(IFeatureProvider fp) {
		super(fp);
	}


	public void copy(ICopyContext context) {
		List<Gnode> gnodes = collectGnodes(context);
		putToClipboard(gnodes.toArray());
	}


	public boolean canCopy(ICopyContext context) {
		List<Gnode> gnodes = collectGnodes(context);
		// A null result (nothing selected) and an empty list (nothing copyable) both give false.
		return gnodes != null && gnodes.size() != 0;
	}


	protected List<Gnode> collectGnodes(ICopyContext context) {
		PictogramElement[] pictogramElements = context.getPictogramElements();
		if (pictogramElements == null || pictogramElements.length == 0) {
			// Returns null rather than an empty list when the selection is empty.
			return null;
		}
		List<Gnode> gnodes = new ArrayList<Gnode>();
		for (PictogramElement element : context.getPictogramElements()) {
			Object obj = getBusinessObjectForPictogramElement(element);
			// Rails and labels are Gnodes too, but they are left out of the copy.
			if (obj instanceof Gnode && !(obj instanceof Rail) && !(obj instanceof Label)) {
				gnodes.add((Gnode) obj);
			}
		}
		return gnodes;
	}

}
