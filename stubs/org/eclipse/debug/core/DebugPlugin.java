// Stand-in for Eclipse's org.eclipse.debug.core.DebugPlugin: holds the breakpoint manager.
package org.eclipse.debug.core;

public final class DebugPlugin {
	private static final DebugPlugin DEFAULT = new DebugPlugin();
	private final IBreakpointManager breakpointManager = new BreakpointManager();

	public static DebugPlugin getDefault() {
		return DEFAULT;
	}

	public IBreakpointManager getBreakpointManager() {
		return breakpointManager;
	}
}
