// Stand-in for Eclipse's org.eclipse.ui.IEditorMatchingStrategy.
package org.eclipse.ui;

public interface IEditorMatchingStrategy {
	/** Whether the open editor already shows the input, so that opening the input reuses it. */
	boolean matches(IEditorReference editorRef, IEditorInput input);
}
