package com.garrezo.graphiti.handlers;

import com.garrezo.ide.Dialogs;
import com.garrezo.util.Logger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.handlers.HandlerUtil;

public class ToggleBreakpointHandler  extends AbstractHandler {

	/**
	 * the command has been executed, so extract extract the needed information
	 * from the application context.
	 */
	public Object execute(ExecutionEvent event) {
		IWorkbenchPage page = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage();
		ISelection sel =  page.getSelection();
		toggleBreakPoint(page,sel);
		return null;
	}

	private void toggleBreakPoint(IWorkbenchPage page, ISelection sel) {

		try {
				Logger.log("toogle breakp NOT IMPLEMENTED");
		}
		catch(Exception e) {
			//failed to apply the breakpoint -- show an error message
			Dialogs.showError(
					Messages.ToggleBreakpointHandler_CantTogBr,
					Messages.ToggleBreakpointHandler_CantTogBrExpl,
					Messages.ToggleBreakpointHandler_SelectItem);
		}
	}


}
