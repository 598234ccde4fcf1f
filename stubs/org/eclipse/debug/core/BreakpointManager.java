// Stand-in for Eclipse's breakpoint manager: keeps the breakpoints it is given.
package org.eclipse.debug.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

class BreakpointManager implements IBreakpointManager {
	private final List<IBreakpoint> breakpoints = new ArrayList<>();

	@Override
	public void addBreakpoint(IBreakpoint breakpoint) {
		// Unlike Eclipse, this stub notifies no breakpoint listeners.
		breakpoints.add(breakpoint);
	}

	@Override
	public void removeBreakpoint(IBreakpoint breakpoint, boolean delete) throws CoreException {
		breakpoints.remove(breakpoint);
		if (delete)
			breakpoint.delete();
	}

	@Override
	public IBreakpoint getBreakpoint(IMarker marker) {
		for (IBreakpoint b : breakpoints)
			if (b.getMarker() == marker)
				return b;
		return null;
	}
}
