/*
 * Shows the IDE's message dialogs and reaches what they need from the workbench. Every show method
 * ends in open, which picks the dialog kind and joins the message and the detail. showException
 * calls showError, which logs the throwable and then shows its toString as the detail.
 * getCurrentProject derives the project from the active editor first, then from the selection.
 */
package com.garrezo.ide;

import com.garrezo.util.Logger;
import com.garrezo.util.StringUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * The IDE's message dialogs (UI thread), over the active shell, and what they need of the workbench.
 */
public class Dialogs {
	public static IBreakpointManager getBreakpointManager() {
		return DebugPlugin.getDefault().getBreakpointManager();
	}

	/** The project of the active editor's file, else of the selected resource; null if none. */
	public static IProject getCurrentProject() {
		// Needs an active workbench window: off the UI thread, getActiveWorkbenchWindow gives
		// null.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor = page.getActiveEditor();
		ISelection selection = page.getSelection();
		// An open editor wins over the selection, even when the selection is elsewhere.
		Object o = editor != null ? editor.getEditorInput()
				: selection instanceof IStructuredSelection s ? s.getFirstElement() : null;
		// Null for an input that does not adapt to a workspace resource, such as a file outside
		// the workspace.
		IResource resource = o == null ? null : Adapters.adapt(o, IResource.class);
		return resource == null ? null : resource.getProject();
	}

	public static void showError(String title, String message, String detail) {
		open(MessageDialog.ERROR, title, message, detail);
	}

	/** The exception's stack trace goes to the log. */
	public static void showError(String title, String message, Throwable e) {
		// Logged first, so the full trace is kept while the dialog shows only e.toString().
		Logger.log(message, e);
		showError(title, message, e.toString());
	}

	public static void showException(String message, Throwable e) {
		showError("Error", message, e);
	}

	/** A warning; detail may be null. */
	public static void showMessage(String title, String headline, String detail) {
		open(MessageDialog.WARNING, title, headline, detail);
	}

	public static void show(String title, String message, String detail) {
		// A warning dialog, the same as showMessage.
		showMessage(title, message, detail);
	}

	public static void showInfo(String message) {
		showInfo("Information", message, null);
	}

	public static void showInfo(String title, String message, String detail) {
		open(MessageDialog.INFORMATION, title, message, detail);
	}

	private static void open(int kind, String title, String message, String detail) {
		// When StringUtil.isEmpty(detail) holds, only the message shows; otherwise the detail
		// follows after a blank line.
		String text = StringUtil.isEmpty(detail) ? message : message + "\n\n" + detail;
		// The parent is whatever shell is active at the time of the call.
		MessageDialog.open(kind, Display.getDefault().getActiveShell(), title, text, SWT.NONE);
	}
}
