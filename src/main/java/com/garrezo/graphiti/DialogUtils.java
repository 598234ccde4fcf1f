/*
 * Thin helpers over JFace dialogs and plain string checks. Both dialog methods open modal on the
 * active workbench window's shell.
 */
package com.garrezo.graphiti;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class DialogUtils
{
	/**
	 * Returns the text the user entered, or null when the dialog is closed any way other than OK.
	 * No input validator is installed, so any text is accepted.
	 */
	public static String showInputDialog(String title, String message, String initialValue)
	{
		String result = null;
		
		Shell shell = getActiveShell();
		InputDialog dialog = new InputDialog(
				shell,
				title,
				message,
				initialValue,
				null);
		if (dialog.open() == InputDialog.OK)
			result = dialog.getValue();
		
		 return result;
	}
	
	public static void showInfo(String title, String message)
	{
		Shell shell = getActiveShell();
		MessageDialog.openInformation(
                shell, 
                title, 
                message);
	}

	private static Shell getActiveShell()
	{
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}
	
	/**
	 * Only null and zero-length strings count as empty. A string of spaces is not empty.
	 */
	public static boolean isEmpty(String s)
	{
		if (s == null || s.length() == 0)
			return true;
		else
			return false;
	}
	
	public static boolean isNotEmpty(String s)
	{
		return ! isEmpty(s);
	}

	/**
	 * Maps null to "" and returns any other string unchanged.
	 */
	public static String nullToEmpty(String s)
	{
		if (s != null)
			return s;
		else
			return "";
	}
	
	public static void main(String[] args)
	{
	}

}
