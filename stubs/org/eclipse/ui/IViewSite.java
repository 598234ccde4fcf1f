// Stand-in for Eclipse's org.eclipse.ui.IViewSite.
package org.eclipse.ui;

public interface IViewSite extends IWorkbenchPartSite {
	IActionBars getActionBars();
}
