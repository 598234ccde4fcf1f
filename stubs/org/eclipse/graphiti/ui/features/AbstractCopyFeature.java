// Stand-in for Graphiti's AbstractCopyFeature.
package org.eclipse.graphiti.ui.features;

import org.eclipse.graphiti.features.ICopyFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICopyContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;

public abstract class AbstractCopyFeature extends AbstractFeature implements ICopyFeature {
	/**
	 * Copied objects are held in this static field, which AbstractPasteFeature reads, unlike
	 * Graphiti, which goes through its model clipboard.
	 */
	static Object[] clipboard = new Object[0];

	public AbstractCopyFeature(IFeatureProvider fp) {
		super(fp);
	}

	public abstract boolean canCopy(ICopyContext context);

	public abstract void copy(ICopyContext context);

	/** Stores the objects themselves (not copies) for getFromClipboard. */
	protected void putToClipboard(Object[] objects) {
		clipboard = objects;
	}

	@Override
	public boolean hasDoneChanges() {
		return false;
	}

	@Override
	public boolean canExecute(IContext context) {
		return canCopy((ICopyContext) context);
	}

	@Override
	public void execute(IContext context) {
		copy((ICopyContext) context);
	}
}
