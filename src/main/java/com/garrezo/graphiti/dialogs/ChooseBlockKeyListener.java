/*
 * Display key filter that sends F1 to the dialog's showHelp; other keys pass through, since the
 * event is not altered.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ChooseBlockKeyListener implements Listener {
    
	final ChooseBlockDialog dialog;

	ChooseBlockKeyListener(ChooseBlockDialog chooseBlockDialog) {
		dialog = chooseBlockDialog;
	}

		public void handleEvent(Event event) {
	        if (event.keyCode == SWT.F1) { 
				dialog.showHelp(event.widget.getDisplay());
	        }
	    }
}
