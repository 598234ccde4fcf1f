// Stand-in for Graphiti's AbstractDirectEditingFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;

public abstract class AbstractDirectEditingFeature extends AbstractFeature implements IDirectEditingFeature {
	public AbstractDirectEditingFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public int getEditingType() {
		return TYPE_TEXT;
	}

	@Override
	public String checkValueValid(String value, IDirectEditingContext context) {
		return null;
	}

	/**
	 * Other context types throw here; Graphiti returns false.
	 */
	@Override
	public boolean canExecute(IContext context) {
		return canDirectEdit((IDirectEditingContext) context);
	}

	/** Nothing: the value comes in through setValue. */
	@Override
	public void execute(IContext context) {
	}
}
