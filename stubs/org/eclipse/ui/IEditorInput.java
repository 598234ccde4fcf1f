// Stand-in for Eclipse's org.eclipse.ui.IEditorInput.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;

public interface IEditorInput extends IAdaptable {
	String getName();
}
