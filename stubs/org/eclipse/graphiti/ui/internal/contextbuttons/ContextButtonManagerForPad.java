// Stand-in for Graphiti's ContextButtonManagerForPad: the stand-in shows no context button pads.
package org.eclipse.graphiti.ui.internal.contextbuttons;

import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.jface.resource.ResourceManager;

public class ContextButtonManagerForPad {
	public ContextButtonManagerForPad(DiagramBehavior diagramBehavior, ResourceManager resourceRegistry) {
	}
}
