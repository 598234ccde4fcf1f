// Stand-in for Graphiti's DeleteAction: the delete feature of each selected element.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.ui.IWorkbenchPart;

public class DeleteAction extends FeatureAction {
	public static final String ACTION_ID = "delete";

	public DeleteAction(IWorkbenchPart part, IConfigurationProvider configurationProvider) {
		super(ACTION_ID, "Delete", configurationProvider, each(DeleteContext::new),
				(fp, context) -> fp.getDeleteFeature((IDeleteContext) context));
	}
}
