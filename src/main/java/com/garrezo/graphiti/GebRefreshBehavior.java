/*
 * Refresh behavior that keeps a reference to its owning GebDiagramBehavior and otherwise leaves
 * refreshing to Graphiti's default.
 */
package com.garrezo.graphiti;

import org.eclipse.graphiti.ui.editor.DefaultRefreshBehavior;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;

class GebRefreshBehavior extends DefaultRefreshBehavior {
	
	final GebDiagramBehavior behavior;
	
	GebRefreshBehavior(GebDiagramBehavior owner, DiagramBehavior diagramBehavior) {
		super(diagramBehavior);
		behavior = owner;
	}

	@Override
	public void refresh() {
		super.refresh();
	}
}
