/*
 * Receives SWT help requests raised for a choose-block dialog, keeping a reference to that dialog;
 * no action follows a request.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

class ChooseBlockHelpListener implements HelpListener {
	final ChooseBlockDialog dialog;

	ChooseBlockHelpListener(ChooseBlockDialog chooseBlockDialog) {
		dialog = chooseBlockDialog;
	}

	@Override
	public void helpRequested(HelpEvent e) {
	}}
