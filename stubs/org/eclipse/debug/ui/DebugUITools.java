// Stand-in for Eclipse's org.eclipse.debug.ui.DebugUITools: the stand-in IDE has no launch configurations.
package org.eclipse.debug.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public final class DebugUITools {
	private DebugUITools() {
	}

	/** Says there are no launch configurations and returns Window.CANCEL. */
	public static int openLaunchConfigurationDialogOnGroup(Shell shell, IStructuredSelection selection, String groupIdentifier) {
		MessageDialog.openInformation(shell, "Launch Configurations", "No launch configurations for " + groupIdentifier + ".");
		return Window.CANCEL;
	}
}
