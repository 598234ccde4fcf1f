// Stand-in for Eclipse's org.eclipse.ui.IPartListener2: the page's part events.
package org.eclipse.ui;

public interface IPartListener2 {
	void partActivated(IWorkbenchPartReference partRef);

	void partBroughtToTop(IWorkbenchPartReference partRef);

	void partClosed(IWorkbenchPartReference partRef);

	void partDeactivated(IWorkbenchPartReference partRef);

	void partOpened(IWorkbenchPartReference partRef);

	void partHidden(IWorkbenchPartReference partRef);

	void partVisible(IWorkbenchPartReference partRef);

	void partInputChanged(IWorkbenchPartReference partRef);
}
