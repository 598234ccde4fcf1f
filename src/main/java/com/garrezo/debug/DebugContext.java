package com.garrezo.debug;

/**
 * A debug session: the runtime it talks to and the snapshots received from it.
 */
public class DebugContext {
	private final PlcRuntime runtime;
	private final DebugSnapshots snapshots = new DebugSnapshots();

	public DebugContext(PlcRuntime runtime) {
		this.runtime = runtime;
	}

	public PlcRuntime getRuntime() {
		return runtime;
	}

	public DebugSnapshots getSnapshots() {
		return snapshots;
	}
}
