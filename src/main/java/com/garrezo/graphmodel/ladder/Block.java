package com.garrezo.graphmodel.ladder;

/**
 * A function or function block call.
 */
public interface Block extends Gnode {
	/** Instance variable of a function block; empty for functions. */
	String getVarName();

	void setVarName(String varName);

	boolean isFb();

	void setFb(boolean fb);

	/** True when inputs can be added, e.g. ADD or AND. */
	boolean isExtensible();

	void setExtensible(boolean extensible);

	/** Rows of pins drawn: the larger count of visible inputs and visible outputs. */
	int getMaxVisibleConnections();

	/**
	 * The change an extensible block needs so that it keeps one free input at its end: 1 when its last input is
	 * linked (add one), -n when n trailing inputs are free beyond that one (remove them, keeping at least
	 * {@code minInputs} inputs besides EN), 0 otherwise.
	 */
	int shouldAddRemoveExtensibleConnIn(int minInputs);
}
