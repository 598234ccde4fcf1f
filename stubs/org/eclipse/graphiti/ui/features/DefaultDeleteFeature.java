// Stand-in for Graphiti's DefaultDeleteFeature.
package org.eclipse.graphiti.ui.features;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultDeleteFeature extends AbstractFeature implements IDeleteFeature {
	public DefaultDeleteFeature(IFeatureProvider fp) {
		super(fp);
	}

	/** true if the remove feature can remove the element. */
	public boolean canDelete(IDeleteContext context) {
		RemoveContext rc = new RemoveContext(context.getPictogramElement());
		IRemoveFeature rf = getFeatureProvider().getRemoveFeature(rc);
		return rf != null && rf.canRemove(rc);
	}

	public void preDelete(IDeleteContext context) {
	}

	/** preDelete, delete the linked business objects from the model (with every reference to them), remove the
	 * element with the remove feature of this feature's provider, postDelete. */
	public void delete(IDeleteContext context) {
		preDelete(context);
		for (EObject bo : Graphiti.getLinkService().getAllBusinessObjectsForLinkedPictogramElement(
				context.getPictogramElement()))
			EcoreUtil.delete(bo, true);
		RemoveContext rc = new RemoveContext(context.getPictogramElement());
		IRemoveFeature rf = getFeatureProvider().getRemoveFeature(rc);
		if (rf != null)
			rf.remove(rc);
		postDelete(context);
	}

	public void postDelete(IDeleteContext context) {
	}

	@Override
	public boolean canExecute(IContext context) {
		return canDelete((IDeleteContext) context);
	}

	@Override
	public void execute(IContext context) {
		delete((IDeleteContext) context);
	}
}
