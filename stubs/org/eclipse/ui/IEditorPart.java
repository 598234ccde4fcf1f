// Stand-in for Eclipse's org.eclipse.ui.IEditorPart (with ISaveablePart).
package org.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IEditorPart extends IWorkbenchPart {
	int PROP_DIRTY = 0x101;
	int PROP_INPUT = 0x102;

	/** Called by the page before createPartControl. */
	void init(IEditorSite site, IEditorInput input) throws PartInitException;

	IEditorInput getEditorInput();

	IEditorSite getEditorSite();

	void doSave(IProgressMonitor monitor);

	boolean isDirty();
}
