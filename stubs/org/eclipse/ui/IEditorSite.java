// Stand-in for Eclipse's org.eclipse.ui.IEditorSite.
package org.eclipse.ui;

public interface IEditorSite extends IWorkbenchPartSite {
	IActionBars getActionBars();
}
