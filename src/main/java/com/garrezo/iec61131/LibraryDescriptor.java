package com.garrezo.iec61131;

/**
 * What makes a scope a library: its rank among the libraries (lower first) and its help document.
 */
public class LibraryDescriptor {
	private final int priority;
	private final String helpPath;

	public LibraryDescriptor(int priority, String helpPath) {
		this.priority = priority;
		this.helpPath = helpPath;
	}

	public int getPriority() {
		return priority;
	}

	/** Null when the library has none. */
	public String getHelpPath() {
		return helpPath;
	}
}
