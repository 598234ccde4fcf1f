// Stand-in for Eclipse's workbench window: an SWT shell with the editor area above the view area, and a status line.
package org.eclipse.ui.internal;

import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;

class WorkbenchWindow implements IWorkbenchWindow {
	final Shell shell = new Shell(Display.getDefault());
	final CTabFolder editorArea;
	final CTabFolder viewArea;
	final StatusLineManager statusLine = new StatusLineManager();
	final HandlerService handlers = new HandlerService(this);
	final WorkbenchPage page;

	WorkbenchWindow(Workbench workbench) {
		shell.setText("GEB");
		shell.setLayout(new GridLayout());
		shell.setSize(1000, 750);
		SashForm sash = new SashForm(shell, SWT.VERTICAL);
		sash.setLayoutData(new GridData(GridData.FILL_BOTH));
		editorArea = new CTabFolder(sash, SWT.BORDER);
		viewArea = new CTabFolder(sash, SWT.BORDER);
		sash.setWeights(3, 1);
		statusLine.createControl(shell).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		page = new WorkbenchPage(this, workbench);
	}

	@Override
	public Shell getShell() {
		return shell;
	}

	@Override
	public IWorkbenchPage getActivePage() {
		return page;
	}

	@Override
	public ISelectionService getSelectionService() {
		return page;
	}

	@Override
	public <T> T getService(Class<T> api) {
		// Any other service gives null in this stub; Eclipse's window also provides others, such
		// as the selection and command services.
		return api == IHandlerService.class ? api.cast(handlers) : null;
	}
}
