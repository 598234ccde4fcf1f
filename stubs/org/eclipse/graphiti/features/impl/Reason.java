// Stand-in for Graphiti's Reason.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IReason;

public record Reason(boolean toBoolean) implements IReason {
	public static IReason createTrueReason() {
		return new Reason(true);
	}

	public static IReason createFalseReason() {
		return new Reason(false);
	}
}
