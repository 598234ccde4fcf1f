// Stand-in for Graphiti's RemoveAction: the remove feature of each selected element.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.ui.IWorkbenchPart;

public class RemoveAction extends FeatureAction {
	public static final String ACTION_ID = "remove";

	public RemoveAction(IWorkbenchPart part, IConfigurationProvider configurationProvider) {
		super(ACTION_ID, "Remove", configurationProvider, each(RemoveContext::new),
				(fp, context) -> fp.getRemoveFeature((IRemoveContext) context));
	}
}
