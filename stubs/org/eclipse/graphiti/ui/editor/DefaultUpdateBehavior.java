// Stand-in for Graphiti's DefaultUpdateBehavior: the editing domain of the editor and the handling of its resources
// changed or deleted from outside.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

public class DefaultUpdateBehavior {
	private final DiagramBehavior diagramBehavior;
	private TransactionalEditingDomain editingDomain;
	private boolean resourceChanged;
	private boolean resourceDeleted;

	public DefaultUpdateBehavior(DiagramBehavior diagramBehavior) {
		this.diagramBehavior = diagramBehavior;
	}

	/** Makes the editor's editing domain (called once, before the diagram is loaded): a new one by default. */
	protected void createEditingDomain(IDiagramEditorInput input) {
		initializeEditingDomain(GraphitiUiInternal.getEmfService().createResourceSetAndEditingDomain());
	}

	/** Uses the domain; each change of its command stack goes to the editor's commandStackChanged. */
	protected void initializeEditingDomain(TransactionalEditingDomain domain) {
		setEditingDomain(domain);
		domain.getCommandStack().addCommandStackListener(diagramBehavior.getDiagramContainer()::commandStackChanged);
	}

	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain;
	}

	public void setEditingDomain(TransactionalEditingDomain editingDomain) {
		this.editingDomain = editingDomain;
	}

	/** The edited resource changed outside the editor (handled when the editor gets the focus). */
	public void setResourceChanged(boolean resourceChanged) {
		this.resourceChanged = resourceChanged;
	}

	/** The edited resource was deleted (the editor closes when it gets the focus). */
	public void setResourceDeleted(boolean resourceDeleted) {
		this.resourceDeleted = resourceDeleted;
	}

	/** Closes the editor of a deleted resource; reloads a changed one unless the editor is dirty and the user keeps
	 * the editor's changes. */
	protected void handleChangedResources() {
		if (resourceDeleted && diagramBehavior.getParentPart() instanceof IEditorPart editor)
			editor.getSite().getPage().closeEditor(editor, false);
		else if (resourceChanged && (!diagramBehavior.getPersistencyBehavior().isDirty() || handleDirtyConflict())) {
			editingDomain.getCommandStack().flush();
			for (Resource r : editingDomain.getResourceSet().getResources())
				r.unload();
			diagramBehavior.refreshContent();
		}
		resourceChanged = resourceDeleted = false;
	}

	/** @return true: drop the editor's changes for the changed file's content */
	protected boolean handleDirtyConflict() {
		return MessageDialog.openQuestion(Display.getCurrent().getActiveShell(), "File Changed",
				"The file has been changed on the file system. Do you want to replace the editor contents with these changes?");
	}

	/** The stand-in has no operation history: never called by it. */
	public void historyNotification(OperationHistoryEvent event) {
	}
}
