// Stand-in for Graphiti's IDiagramBehaviorUI: the editor's behaviour as features reach it.
package org.eclipse.graphiti.ui.editor;

public interface IDiagramBehaviorUI {
	/** The editor. */
	IDiagramContainerUI getDiagramContainer();
}
