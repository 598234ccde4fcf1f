// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchPartSite (with IWorkbenchSite and IServiceLocator).
package org.eclipse.ui;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;

public interface IWorkbenchPartSite {
	IWorkbenchPage getPage();

	IWorkbenchWindow getWorkbenchWindow();

	ISelectionProvider getSelectionProvider();

	void setSelectionProvider(ISelectionProvider provider);

	void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider);

	/** The part's services: an IHandlerService for IHandlerService.class, else null. */
	<T> T getService(Class<T> api);
}
