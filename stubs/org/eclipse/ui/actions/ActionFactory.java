// Stand-in for Eclipse's org.eclipse.ui.actions.ActionFactory: the ids of the workbench's standard actions.
package org.eclipse.ui.actions;

public final class ActionFactory {
	public static final ActionFactory UNDO = new ActionFactory("undo");
	public static final ActionFactory REDO = new ActionFactory("redo");
	public static final ActionFactory COPY = new ActionFactory("copy");
	public static final ActionFactory PASTE = new ActionFactory("paste");

	private final String id;

	private ActionFactory(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
