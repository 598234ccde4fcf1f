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

	/** The ids of the actions that depend on the selection (mutable; the stand-in's actions compute their state when
	 * asked). */
	List<String> getSelectionActions();

	/** The elements of the selected edit parts; the diagram when none is selected (GEF's viewer selection). */
	PictogramElement[] getSelectedPictogramElements();

	/** Called on each change of the command stack (and with null after saving): re-reads the dirty state and
	 * refreshes the diagram. */
	void commandStackChanged(EventObject event);

	/** Tells the workbench that isDirty may have changed. */
	void updateDirtyState();

	IDiagramEditorInput getDiagramEditorInput();
}
