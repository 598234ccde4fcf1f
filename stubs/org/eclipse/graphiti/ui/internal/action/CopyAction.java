// Stand-in for Graphiti's CopyAction: the copy feature on the selection.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICopyContext;
import org.eclipse.graphiti.features.context.impl.CopyContext;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class CopyAction extends FeatureAction {
	public CopyAction(IWorkbenchPart part, IConfigurationProvider configurationProvider) {
		super(ActionFactory.COPY.getId(), "Copy", configurationProvider, pes -> new IContext[] { new CopyContext(pes) },
				(fp, context) -> fp.getCopyFeature((ICopyContext) context));
	}
}
