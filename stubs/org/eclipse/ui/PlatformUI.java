// Stand-in for Eclipse's org.eclipse.ui.PlatformUI: gives the one workbench of the stand-in IDE.
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {
	private static IWorkbench workbench;

	private PlatformUI() {
	}

	public static IWorkbench getWorkbench() {
		if (workbench == null)
			workbench = new Workbench();
		return workbench;
	}
}
