// Stand-in for Graphiti's IContextMenuEntry.
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;

public interface IContextMenuEntry {
	String getText();

	String getDescription();

	/** false: the children are shown inline, not in a sub-menu. */
	boolean isSubmenu();

	IContextMenuEntry[] getChildren();

	/** null for a pure group. */
	IFeature getFeature();

	IContext getContext();
}
