// Stand-in for Eclipse's org.eclipse.ui.IActionBars: the window's status line.
package org.eclipse.ui;

import org.eclipse.jface.action.IStatusLineManager;

public interface IActionBars {
	IStatusLineManager getStatusLineManager();
}
