// Stand-in for Eclipse's org.eclipse.ui.handlers.IHandlerService: command id -> handler.
package org.eclipse.ui.handlers;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.widgets.Event;

public interface IHandlerService {
	void activateHandler(String commandId, IHandler handler);

	/**
	 * Runs the handler of the command: the one the active part's site activated, else the window's. The event's
	 * application context is the window (see HandlerUtil).
	 */
	Object executeCommand(String commandId, Event trigger) throws ExecutionException;
}
