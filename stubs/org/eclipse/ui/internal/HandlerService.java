// Stand-in for Eclipse's handler service: the handlers activated on a window or on a part site.
package org.eclipse.ui.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.IHandlerService;

class HandlerService implements IHandlerService {
	private final Map<String, IHandler> handlers = new HashMap<>();
	private final WorkbenchWindow window;

	HandlerService(WorkbenchWindow window) {
		this.window = window;
	}

	@Override
	public void activateHandler(String commandId, IHandler handler) {
		handlers.put(commandId, handler);
	}

	@Override
	public Object executeCommand(String commandId, Event trigger) throws ExecutionException {
		IWorkbenchPart part = window.page.getActivePart();
		IHandler handler = part == null ? null : ((PartSite) part.getSite()).handlers.handlers.get(commandId);
		if (handler == null)
			handler = window.handlers.handlers.get(commandId);
		if (handler == null)
			throw new ExecutionException("No handler for the command " + commandId);
		// No command, and the window as application context; Eclipse's event carries the command
		// and an evaluation context holding the window.
		return handler.execute(new ExecutionEvent(null, Collections.emptyMap(), trigger, window));
	}
}
