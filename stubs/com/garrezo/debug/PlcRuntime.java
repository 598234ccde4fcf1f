// Stand-in for the PLC runtime, the device the IDE debugs on: instead of running the compiled projects, it sends
// the snapshots whose values, and the node it stopped at, a caller (the stand-in IDE's console) sets.
package com.garrezo.debug;

import com.garrezo.iec61131.scopes.ScopeManager;

import java.util.HashMap;
import java.util.Map;

public class PlcRuntime {
	/** What the runtime runs: the compiled scopes. */
	public static class Model {
		private final ScopeManager scopes;

		Model(ScopeManager scopes) {
			this.scopes = scopes;
		}

		public ScopeManager getScopes() {
			return scopes;
		}
	}

	private final Model model;
	private final DebugContext context = new DebugContext(this);
	private long sequence;
	private int currentNode = -1;

	public PlcRuntime(ScopeManager scopes) {
		model = new Model(scopes);
	}

	public Model getModel() {
		return model;
	}

	/** The debug session receiving the snapshots. */
	public DebugContext getContext() {
		return context;
	}

	/** Sends a new snapshot of the POU at that position: its last values, with the one under the key changed. */
	public void setValue(DebugPosition position, int key, String value) {
		DebugSnapshot last = context.getSnapshots().getSnapshot(position, true);
		Map<Integer, DebugValue> values = last == null ? new HashMap<>() : new HashMap<>(last.getValues());
		values.put(key, new DebugValue(value));
		context.getSnapshots().add(position, new DebugSnapshot(++sequence, values));
	}

	/** The local id of the node the runtime stopped at, -1 while it runs. */
	public int getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(int localId) {
		currentNode = localId;
	}
}
