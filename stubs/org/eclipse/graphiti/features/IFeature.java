// Stand-in for Graphiti's IFeature: run by canExecute, then execute inside a transaction.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IContext;

public interface IFeature {
	boolean canExecute(IContext context);

	void execute(IContext context);

	IFeatureProvider getFeatureProvider();

	/** false: the execution is not put on the undo stack. */
	default boolean canUndo(IContext context) {
		return true;
	}

	/** Asked after execute; false: nothing changed, the editor stays clean. */
	default boolean hasDoneChanges() {
		return true;
	}

	/** false: not offered (e.g. in the context menu). */
	default boolean isAvailable(IContext context) {
		return true;
	}

	default String getName() {
		return getClass().getSimpleName();
	}

	default String getDescription() {
		return getName();
	}
}
