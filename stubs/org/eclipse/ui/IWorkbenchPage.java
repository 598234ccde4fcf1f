// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchPage (with its IPartService).
package org.eclipse.ui;

public interface IWorkbenchPage extends ISelectionService {
	IEditorPart getActiveEditor();

	IWorkbenchPart getActivePart();

	void activate(IWorkbenchPart part);

	/** Opens and activates the editor, or activates the open one that already shows the input. */
	IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException;

	IEditorPart openEditor(IEditorInput input, String editorId, boolean activate) throws PartInitException;

	/** Closes the editor; with save, a dirty editor asks whether to save first. */
	boolean closeEditor(IEditorPart editor, boolean save);

	/** Opens the view, or activates it when it is open. */
	IViewPart showView(String viewId) throws PartInitException;

	/** The open view with that id, or null. */
	IViewPart findView(String viewId);

	IViewReference[] getViewReferences();

	IEditorReference[] getEditorReferences();

	void addPartListener(IPartListener2 listener);

	void removePartListener(IPartListener2 listener);
}
