/*
 * Packages one selectReveal call on a target as a Runnable, so a caller can hand the reveal of a
 * selection to code that executes Runnables.
 */
package com.garrezo.graphiti.ui.wizards;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.part.ISetSelectionTarget;

class SelectionRevealTask implements Runnable {
	
	private final ISetSelectionTarget target;
	private final ISelection selection;
	
	SelectionRevealTask(ISetSelectionTarget target, ISelection s) {
		this.target = target;
		selection = s;
	}
	
	public void run() {
		target.selectReveal(selection);
	}
	
}
