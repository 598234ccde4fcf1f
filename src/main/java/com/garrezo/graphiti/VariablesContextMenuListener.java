/*
 * Rebuilds the variable table's context menu each time it is about to open, by letting the view
 * fill it.
 */
package com.garrezo.graphiti;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class VariablesContextMenuListener implements IMenuListener {
	final LadderVariablesView view;

	VariablesContextMenuListener(LadderVariablesView view) {
		this.view = view;
	}

	public void menuAboutToShow(IMenuManager manager) {
		view.fillContextMenu(manager);	
	}
}
