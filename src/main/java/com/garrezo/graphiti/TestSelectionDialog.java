/*
 * A resizable test dialog titled "Selection dialog" that places a debug panel above a "Press me"
 * push button in the standard dialog area. Button presses are handled by a PressedListener created
 * with this dialog.
 */
package com.garrezo.graphiti;

import com.garrezo.ide.debug.ui.DebugPanel;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Test dialog showing a debug panel and a button
 */
public class TestSelectionDialog extends Dialog {

	/**
	 * Created together with the dialog instance; its controls are built inside createDialogArea.
	 */
	private DebugPanel debugPanel = new DebugPanel(false, "debug");
	final Test11 test;
	public TestSelectionDialog(Test11 test, Shell parentShell) {
		super(parentShell);
		this.test = test;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The standard dialog area comes with a grid layout, which is why the button below is
		// given GridData.
		final Composite composite = (Composite) super.createDialogArea(parent);
      	debugPanel.createControl(composite);
		final Button button = new Button(composite, SWT.PUSH);
		button.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		button.setText("Press me");
		PressedListener listener = new PressedListener(this);
		button.addSelectionListener(listener);
		return composite;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Selection dialog");
	}

	@Override
	protected Point getInitialSize() {
		// Keeps the default size computation.
		return super.getInitialSize(); 
	}

	@Override
	protected boolean isResizable() {
		return true;
	}



}
