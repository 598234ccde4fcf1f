/*
 * Turns the JFace single-line input dialog into a multi-line one: the text widget gets a
 * multi-line style and a taller layout height. Callers get instances only through createMultiLine,
 * which passes no validator, so any text, including an empty one, is accepted.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class MultiLineInputDialog extends InputDialog {

    private MultiLineInputDialog(Shell parentShell, String dialogTitle,
            String dialogMessage, String initialValue,
            IInputValidator validator)
    {
        super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
    }

    public static MultiLineInputDialog createMultiLine(Shell parentShell,
            String dialogTitle, String dialogMessage, String initialValue)
    {
        // Turns a null initial value into an empty string before it reaches InputDialog.
        initialValue = initialValue != null ? initialValue : "";
        // create a dialog with no constraints
        return new MultiLineInputDialog(parentShell, dialogTitle, dialogMessage,
                initialValue, null);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The text widget exists only after the superclass builds the dialog area, so the height
        // change must follow this call.
        Control control = super.createDialogArea(parent);
        // override the layout data to make it larger
        ((GridData)getText().getLayoutData()).heightHint = 100;
        return control;
    }
    // this is overridden to get multi lines
    @Override
    protected int getInputTextStyle() {
        // InputDialog calls this when creating its text widget, so MULTI lets Enter insert a
        // newline; no wrap or scroll flags are added.
        return SWT.MULTI | SWT.BORDER;
    }

}
