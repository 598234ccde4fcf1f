// Stand-in for Eclipse's org.eclipse.debug.core.IBreakpointManager.
package org.eclipse.debug.core;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.model.IBreakpoint;

public interface IBreakpointManager {
	void addBreakpoint(IBreakpoint breakpoint) throws CoreException;

	/** Removes the breakpoint; with delete it is also deleted (with its marker). */
	void removeBreakpoint(IBreakpoint breakpoint, boolean delete) throws CoreException;

	/** The registered breakpoint on that marker, or null. */
	IBreakpoint getBreakpoint(IMarker marker);
}
