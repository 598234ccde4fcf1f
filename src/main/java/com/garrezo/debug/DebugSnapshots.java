package com.garrezo.debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The snapshots a debug session received, by POU position, in the order they came.
 */
public class DebugSnapshots {
	private final Map<DebugPosition, List<DebugSnapshot>> snapshots = new HashMap<>();

	public void add(DebugPosition position, DebugSnapshot snapshot) {
		snapshots.computeIfAbsent(position, p -> new ArrayList<>()).add(snapshot);
	}

	/** The newest snapshot of that POU, or with {@code newest} false the one before it; null if none. */
	public DebugSnapshot getSnapshot(DebugPosition position, boolean newest) {
		List<DebugSnapshot> list = snapshots.getOrDefault(position, List.of());
		int i = list.size() - (newest ? 1 : 2);
		return i < 0 ? null : list.get(i);
	}
}
