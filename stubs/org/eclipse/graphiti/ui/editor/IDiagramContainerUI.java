// Stand-in for Graphiti's IDiagramContainerUI: the editor part.
package org.eclipse.graphiti.ui.editor;

import java.util.EventObject;
import java.util.List;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IDiagramContainerUI {
	GraphicalViewer getGraphicalViewer();

	ActionRegistry getActionRegistry();

	/** The ids of the actions updated when the selection changes (mutable). */
	List<String> getSelectionActions();

	/** The elements of the selected edit parts, empty if none. */
	PictogramElement[] getSelectedPictogramElements();

	/** Re-reads the dirty state and the undo/redo actions (event may be null). */
	void commandStackChanged(EventObject event);

	/** Tells the workbench that isDirty may have changed. */
	void updateDirtyState();
}
