// Stand-in for Eclipse's org.eclipse.ui.ISelectionService.
package org.eclipse.ui;

import org.eclipse.jface.viewers.ISelection;

public interface ISelectionService {
	/** The selection of the active part's selection provider (empty when it has none). */
	ISelection getSelection();
}
