// Stand-in for Graphiti's DefaultRefreshBehavior: redraws the diagram's figures from the model.
package org.eclipse.graphiti.ui.editor;

public class DefaultRefreshBehavior {
	private final DiagramBehavior diagramBehavior;

	public DefaultRefreshBehavior(DiagramBehavior diagramBehavior) {
		this.diagramBehavior = diagramBehavior;
	}

	/** Called before new contents are set; the stand-in keeps no refresh state. */
	public void initRefresh() {
	}

	/** Refreshes every edit part: children added or removed, figures and decorators made anew. */
	public void refresh() {
		diagramBehavior.getDiagramContainer().getGraphicalViewer().getContents().refresh();
	}
}
