// Stand-in for Eclipse's org.eclipse.ui.part.ISetSelectionTarget.
package org.eclipse.ui.part;

import org.eclipse.jface.viewers.ISelection;

public interface ISetSelectionTarget {
	void selectReveal(ISelection selection);
}
