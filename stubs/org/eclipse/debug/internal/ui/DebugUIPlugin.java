// Stand-in for Eclipse's org.eclipse.debug.internal.ui.DebugUIPlugin.
package org.eclipse.debug.internal.ui;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public final class DebugUIPlugin {
	private DebugUIPlugin() {
	}

	/**
	 * Throws without an active window, where Eclipse's falls back to another window or null.
	 */
	public static Shell getShell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}
}
