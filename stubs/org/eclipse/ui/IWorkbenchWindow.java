// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchWindow.
package org.eclipse.ui;

import org.eclipse.jface.window.IShellProvider;

public interface IWorkbenchWindow extends IShellProvider {
	IWorkbenchPage getActivePage();

	ISelectionService getSelectionService();

	/** The window's services: an IHandlerService for IHandlerService.class, else null. */
	<T> T getService(Class<T> api);
}
