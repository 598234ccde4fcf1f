package com.garrezo.graphiti.dialogs;

import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Diseño de una caja para ingreso con validación de nombres.
 */
public class EnterLabelDialog extends InputDialog {

	/**
	 * Private, so instances come only from openLabelDialog and always carry an
	 * EnterLabelValidator.
	 */
	private EnterLabelDialog(Shell parentShell, String dialogTitle,
			String dialogMessage, String initialValue,
			IInputValidator validator) 
	{
		super(parentShell, dialogTitle, dialogMessage, initialValue, validator);
	}

    /**
     * Fabrica un dialog de ingreso de etiquetas (label) con validación que permite editar el actual.
     */
	public static EnterLabelDialog openLabelDialog(Shell parentShell, String title, String message, Gnode node)
	{
		EnterLabelValidator vd = new EnterLabelValidator(node);
		// A null node or a null name starts the field empty. The validator still receives the node
		// as given, even when it is null.
		String s = node != null ? node.getName() : "";
        return new EnterLabelDialog(parentShell, title, message, s == null ? "" : s, vd);
	}

}
