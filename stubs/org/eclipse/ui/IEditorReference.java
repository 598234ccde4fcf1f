// Stand-in for Eclipse's org.eclipse.ui.IEditorReference.
package org.eclipse.ui;

public interface IEditorReference extends IWorkbenchPartReference {
	IEditorInput getEditorInput() throws PartInitException;
}
