/*
 * Command handler that adds a variable to the ladder variables view. execute finds the view by its
 * id on the active page and hands it to addVar. addVar shows an error and stops when the view is
 * missing or hasPou is false. Otherwise it opens a NewVariableDialog filled with the view's data
 * type and variable type lists, and adds any result to the view before refreshing the viewer.
 */
package com.garrezo.graphiti.handlers;

import com.garrezo.graphiti.LadderVariablesView;
import com.garrezo.graphiti.NewVariableDialog;
import com.garrezo.ide.Dialogs;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddVariableHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {

		IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);
		IWorkbenchPage page = window.getActivePage();
		// findView returns null when this view is not open in the page; addVar checks for that
		// case.
		LadderVariablesView view = (LadderVariablesView) page.findView("com.garrezo.graphiti.laddervariablesview");

		addVar(view);
		return null;
	}

	public void addVar(LadderVariablesView view) {

 		if( view==null ) {
    			Dialogs.showError(
    					Messages.AddVariableHandler_CantAddVar,
    					Messages.AddVariableHandler_CantAddVar,
    					Messages.AddVariableHandler_NoActView);
			return;
		}

    		if( ! view.hasPou() ) {
    			Dialogs.showError(
    					Messages.AddVariableHandler_CantAddVar,
    					Messages.AddVariableHandler_CantAddVar,
    					Messages.AddVariableHandler_MustHaveActive);
    			return;
    		}

    		NewVariableDialog variableDialog = new NewVariableDialog(
		    			view.getSite().getWorkbenchWindow().getShell()
		    			, view.getDataTypesList()
		    			, view.getVarTypesList()
		    			);
		    variableDialog.open();
		    // A null result skips the add, leaving the view and its viewer unchanged.
		    if( variableDialog.getResult()!= null ) {
		    		view.addVar(variableDialog.getResult());
		    		view.getViewer().refresh();
		    }
	}


}
