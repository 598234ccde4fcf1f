// Stand-in for Eclipse's part site and part reference: what the page keeps of one open view or editor.
package org.eclipse.ui.internal;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

class PartSite implements IEditorSite, IViewSite, IEditorReference, IViewReference {
	final String id;
	/** The tab text while the part has no title: the view's name or the editor input's. */
	final String name;
	final WorkbenchWindow window;
	final HandlerService handlers;
	IWorkbenchPart part;
	CTabItem item;
	private ISelectionProvider selectionProvider;

	PartSite(String id, String name, WorkbenchWindow window) {
		this.id = id;
		this.name = name;
		this.window = window;
		handlers = new HandlerService(window);
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public IWorkbenchPart getPart(boolean restore) {
		return part;
	}

	@Override
	public IEditorInput getEditorInput() {
		return ((IEditorPart) part).getEditorInput();
	}

	@Override
	public IWorkbenchPage getPage() {
		return window.page;
	}

	@Override
	public IWorkbenchWindow getWorkbenchWindow() {
		return window;
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return selectionProvider;
	}

	@Override
	public void setSelectionProvider(ISelectionProvider provider) {
		selectionProvider = provider;
	}

	/** Eclipse adds other plug-ins' contributions to the menu; there are none here. */
	@Override
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider) {
	}

	@Override
	public <T> T getService(Class<T> api) {
		return api == IHandlerService.class ? api.cast(handlers) : null;
	}

	@Override
	public IActionBars getActionBars() {
		return () -> window.statusLine;
	}
}
