package com.garrezo.graphiti.handlers;

import com.garrezo.util.Logger;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Handlers implement the function triggered by a command. They are declared
 * using the 'handlers' extension point. For menu entries and context
 * menu entries 'commands' are to be declared where handlers connect
 * to them.
 * 
 * @see org.eclipse.core.commands.IHandler
 * @see org.eclipse.core.commands.AbstractHandler
 */
public class DummyHandler extends AbstractHandler {

	IWorkbenchWindow window;
	/**
	 * the command has been executed, so extract extract the needed information
	 * from the application context.
	 */
	public Object execute(ExecutionEvent event) {
		
		Logger.log("DummyHandler.execute called");
		
		return null;
	}
	
}
