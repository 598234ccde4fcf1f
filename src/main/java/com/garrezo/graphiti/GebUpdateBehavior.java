/*
 * Update behavior that differs from Graphiti's default only in how the editing domain is created.
 * Its other overrides just call the superclass.
 */
package com.garrezo.graphiti;

import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.graphiti.ui.editor.DefaultUpdateBehavior;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.editor.IDiagramEditorInput;

class GebUpdateBehavior extends DefaultUpdateBehavior {
	
	final GebDiagramBehavior diagramBehavior;
	
	GebUpdateBehavior(GebDiagramBehavior diagramBehavior, DiagramBehavior behavior) {
		super(behavior);
		this.diagramBehavior = diagramBehavior;
	}

	@Override
	public void setResourceDeleted(boolean resourceDeleted) {
		super.setResourceDeleted(resourceDeleted);
	}
	@Override
	public void setResourceChanged(boolean resourceChanged) {
		super.setResourceChanged(resourceChanged);
	}
	@Override
	protected void handleChangedResources() {
		super.handleChangedResources();
	}
	@Override
	protected void createEditingDomain(IDiagramEditorInput diagramEditorInput) {
		// The cast requires the editor input to be a GebDiagramEditorInput.
		GebDiagramEditorInput input = (GebDiagramEditorInput) diagramEditorInput;
		// The editing domain initialized here is the one returned by the input's
		// createBlank(null), not one built by the default update behavior.
		initializeEditingDomain(input.createBlank(null));
	}

	@Override
	public void historyNotification(OperationHistoryEvent event) {
		super.historyNotification(event);
	}
}
