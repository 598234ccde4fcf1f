/*
 * Selection listener for the test dialog's button; it prints "Pressed" to standard output on each
 * press.
 */
package com.garrezo.graphiti;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PressedListener extends SelectionAdapter {
	final TestSelectionDialog owner;

	PressedListener(TestSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
			System.out.println("Pressed");
	}
}
