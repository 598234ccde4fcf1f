/*
 * Listens to workbench part events and asks the view to refresh the editor it tracks. A refresh
 * follows when any editor is activated, closed or has its input changed, and when the view itself
 * is opened, made visible or brought to top. Deactivation and hiding trigger nothing.
 */
package com.garrezo.graphiti;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;

class LadderVariablesPartListener implements IPartListener2 {
	final LadderVariablesView view;

	LadderVariablesPartListener(LadderVariablesView view) {
		this.view = view;
	}

	public void partActivated(IWorkbenchPartReference partRef) {
		// getPart(true) restores the part if needed, so the instanceof check sees the actual part
		// rather than null.
		if (partRef.getPart(true) instanceof IEditorPart)
			view.updateActiveEditor();	    	
	}

	public void partBroughtToTop(IWorkbenchPartReference partRef) {
		if (partRef.getPart(true) == view)
			view.updateActiveEditor();
	}

	public void partClosed(IWorkbenchPartReference partRef) {
		if (partRef.getPart(true) instanceof IEditorPart)
			view.updateActiveEditor();
	}

	public void partDeactivated(IWorkbenchPartReference partRef) {
	}

	public void partOpened(IWorkbenchPartReference partRef) {
		if (partRef.getPart(true) == view)
			view.updateActiveEditor();
	}

	public void partHidden(IWorkbenchPartReference partRef) {
	}

	public void partVisible(IWorkbenchPartReference partRef) {
		if (partRef.getPart(true) == view)
			view.updateActiveEditor();
	}

	public void partInputChanged(IWorkbenchPartReference partRef) {
		if (partRef.getPart(true) instanceof IEditorPart)
			view.updateActiveEditor();
	}

}
