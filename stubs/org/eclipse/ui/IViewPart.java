// Stand-in for Eclipse's org.eclipse.ui.IViewPart.
package org.eclipse.ui;

public interface IViewPart extends IWorkbenchPart {
	/** Called by the page before createPartControl. */
	void init(IViewSite site) throws PartInitException;
}
