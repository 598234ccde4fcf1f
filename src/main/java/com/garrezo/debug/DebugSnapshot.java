package com.garrezo.debug;

import java.util.Map;

/**
 * The values of a POU's variables and link groups at one moment of the runtime.
 */
public class DebugSnapshot {
	/** Grows with each snapshot the runtime sends. */
	public final long sequence;
	private final Map<Integer, DebugValue> values;

	public DebugSnapshot(long sequence, Map<Integer, DebugValue> values) {
		this.sequence = sequence;
		this.values = values;
	}

	/** By key: a link group's value is under minus its id. */
	public Map<Integer, DebugValue> getValues() {
		return values;
	}
}
