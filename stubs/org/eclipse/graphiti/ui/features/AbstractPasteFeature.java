// Stand-in for Graphiti's AbstractPasteFeature.
package org.eclipse.graphiti.ui.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IPasteFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;

public abstract class AbstractPasteFeature extends AbstractFeature implements IPasteFeature {
	public AbstractPasteFeature(IFeatureProvider fp) {
		super(fp);
	}

	public abstract boolean canPaste(IPasteContext context);

	public abstract void paste(IPasteContext context);

	/** The objects last copied, empty if none. */
	protected Object[] getFromClipboard() {
		// Reads the static array that copy features last set, not Graphiti's model clipboard.
		return AbstractCopyFeature.clipboard;
	}

	@Override
	public boolean canExecute(IContext context) {
		return canPaste((IPasteContext) context);
	}

	@Override
	public void execute(IContext context) {
		paste((IPasteContext) context);
	}
}
