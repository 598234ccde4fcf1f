// Stand-in for Eclipse's org.eclipse.debug.core.model.IBreakpoint: a breakpoint kept on a marker.
package org.eclipse.debug.core.model;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;

public interface IBreakpoint {
	IMarker getMarker();

	/** Deletes the breakpoint's marker (and removes it from the breakpoint manager). */
	void delete() throws CoreException;
}
