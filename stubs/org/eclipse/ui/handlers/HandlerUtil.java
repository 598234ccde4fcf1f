// Stand-in for Eclipse's org.eclipse.ui.handlers.HandlerUtil.
package org.eclipse.ui.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchWindow;

public final class HandlerUtil {
	private HandlerUtil() {
	}

	/** The window the command was executed in: the application context the handler service gives the event. */
	public static IWorkbenchWindow getActiveWorkbenchWindow(ExecutionEvent event) {
		Object context = event.getApplicationContext();
		return context instanceof IWorkbenchWindow ? (IWorkbenchWindow) context : null;
	}

	/** As getActiveWorkbenchWindow; declares no checked exception (SampleHandler calls it without throws). */
	public static IWorkbenchWindow getActiveWorkbenchWindowChecked(ExecutionEvent event) {
		return getActiveWorkbenchWindow(event);
	}
}
