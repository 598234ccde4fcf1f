// Stand-in for Graphiti's PasteAction: the paste feature on the selection (the diagram when nothing is selected).
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.impl.PasteContext;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.actions.ActionFactory;

public class PasteAction extends FeatureAction {
	public PasteAction(IWorkbenchPart part, IConfigurationProvider configurationProvider) {
		super(ActionFactory.PASTE.getId(), "Paste", configurationProvider, pes -> new IContext[] { new PasteContext(pes) },
				(fp, context) -> fp.getPasteFeature((IPasteContext) context));
	}
}
