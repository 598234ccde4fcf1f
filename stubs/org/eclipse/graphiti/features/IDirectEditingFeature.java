// Stand-in for Graphiti's IDirectEditingFeature: edits a text in place, setValue runs in a transaction.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.IDirectEditingContext;

public interface IDirectEditingFeature extends IFeature {
	/** The single-line text editor. */
	int TYPE_TEXT = 1;

	/** The kind of editor to open (with getInitialValue) if canDirectEdit. */
	int getEditingType();

	boolean canDirectEdit(IDirectEditingContext context);

	String getInitialValue(IDirectEditingContext context);

	/** @return null if valid, else the error message */
	String checkValueValid(String value, IDirectEditingContext context);

	void setValue(String value, IDirectEditingContext context);
}
