/*
 * Forwards a selection event to the view, which opens the dialog for choosing a different PLC
 * program.
 */
package com.garrezo.graphiti;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChangePouSelectionListener extends SelectionAdapter {
	final LadderVariablesView view;

	ChangePouSelectionListener(LadderVariablesView view) {
		this.view = view;
	}

	public void widgetSelected(SelectionEvent e) {
		view.changePouDialog();		// open dialog for change PLC program
	}

}
