// Stand-in for Eclipse's org.eclipse.ui.IWorkbench.
package org.eclipse.ui;

import org.eclipse.ui.help.IWorkbenchHelpSystem;

public interface IWorkbench {
	/** The one window; it is created on the first call. */
	IWorkbenchWindow getActiveWorkbenchWindow();

	IWorkbenchHelpSystem getHelpSystem();

	ISharedImages getSharedImages();
}
