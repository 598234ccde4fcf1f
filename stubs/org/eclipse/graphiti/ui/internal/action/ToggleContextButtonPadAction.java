// Stand-in for Graphiti's ToggleContextButtonPadAction: a check box action; the stand-in shows no context button pads.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.jface.action.Action;

public class ToggleContextButtonPadAction extends Action {
	public static final String ACTION_ID = "toggleContextButtonPad";

	public ToggleContextButtonPadAction(DiagramBehavior diagramBehavior) {
		super("Context Button Pad", AS_CHECK_BOX);
		setId(ACTION_ID);
	}
}
