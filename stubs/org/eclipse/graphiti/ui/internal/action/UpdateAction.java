// Stand-in for Graphiti's UpdateAction: the update feature of each selected element.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.ui.IWorkbenchPart;

public class UpdateAction extends FeatureAction {
	public static final String ACTION_ID = "update";

	public UpdateAction(IWorkbenchPart part, IConfigurationProvider configurationProvider) {
		super(ACTION_ID, "Update", configurationProvider, each(UpdateContext::new),
				(fp, context) -> fp.getUpdateFeature((IUpdateContext) context));
	}
}
