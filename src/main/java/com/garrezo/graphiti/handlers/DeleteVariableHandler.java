/*
 * Deletes the variables selected in the ladder variables view from the POU that view currently
 * shows. execute locates the view by its id and delegates to deleteSelectedVars. That method runs
 * a DeleteVariableCommand on the active editor's command stack, saves the editor and refreshes the
 * view's viewer.
 */
package com.garrezo.graphiti.handlers;

import com.garrezo.graphiti.LadderVariablesView;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.ide.Dialogs;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class DeleteVariableHandler extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) {

		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		IWorkbenchPage page = window.getActivePage();
		// findView returns null when the view is not open; the resulting null dereference in
		// deleteSelectedVars is caught there and reported through the exception dialog.
		LadderVariablesView view = (LadderVariablesView) page.findView("com.garrezo.graphiti.laddervariablesview");

		deleteSelectedVars(view);
		return null;
	}

	public void deleteSelectedVars(final LadderVariablesView view) {

		try {
			final Pou pou = view.getCurrentPou();
			// Without a current POU there is nothing to delete from, so an error dialog is shown
			// and nothing is saved.
			if( pou==null ) {
    				Dialogs.showError(
    						Messages.DeleteVariableHandler_CannotDelete,
    						Messages.DeleteVariableHandler_CannotDelete,
    						Messages.DeleteVariableHandler_CannotDeleteExpl);
				return;
			}

			TransactionalEditingDomain domain = view.getLadderActiveEditor().getEditingDomain();
			ISelection selection = view.getSite().getSelectionProvider().getSelection();

			if( selection instanceof IStructuredSelection) {
				// Running the command through the domain's command stack makes the removal happen
				// inside a transaction.
				domain.getCommandStack().execute(new DeleteVariableCommand(this,domain, (IStructuredSelection) selection, pou));
			}

			// Save and refresh run even when the selection is not structured and no command was
			// executed.
			view.getLadderActiveEditor().doSave(null);
			view.getViewer().refresh();
		}
		catch(Exception ex) {
			Dialogs.showException("error deleting variable", ex);
		}



	}


}
