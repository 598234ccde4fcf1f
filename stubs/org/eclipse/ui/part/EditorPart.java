// Stand-in for Eclipse's org.eclipse.ui.part.EditorPart.
package org.eclipse.ui.part;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;

public abstract class EditorPart extends WorkbenchPart implements IEditorPart {
	private IEditorInput input;

	@Override
	public IEditorInput getEditorInput() {
		return input;
	}

	@Override
	public IEditorSite getEditorSite() {
		return (IEditorSite) getSite();
	}

	protected void setInput(IEditorInput input) {
		this.input = input;
	}

	/** Sets the input and tells the page, which calls partInputChanged. */
	protected void setInputWithNotify(IEditorInput input) {
		// Fires even for an unchanged input, unlike Eclipse, which fires only on change.
		setInput(input);
		firePropertyChange(PROP_INPUT);
	}
}
