// Stand-in for Graphiti's SaveImageAction: runs the feature provider's save-image feature.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.jface.action.Action;

public class SaveImageAction extends Action {
	public static final String ACTION_ID = "saveImage";
	private final DiagramBehavior diagramBehavior;

	public SaveImageAction(DiagramBehavior diagramBehavior, IConfigurationProvider configurationProvider) {
		super("Save As Image");
		setId(ACTION_ID);
		this.diagramBehavior = diagramBehavior;
	}

	@Override
	public void run() {
		diagramBehavior.executeFeature(diagramBehavior.getDiagramTypeProvider().getFeatureProvider().getSaveImageFeature(),
				new CustomContext());
	}
}
