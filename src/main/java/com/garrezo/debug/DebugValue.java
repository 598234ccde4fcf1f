package com.garrezo.debug;

public class DebugValue {
	private final String displayValue;

	public DebugValue(String displayValue) {
		this.displayValue = displayValue;
	}

	/** The value as the debugger shows it: "0" or "1" for a BOOL. */
	public String getDisplayValue() {
		return displayValue;
	}
}
