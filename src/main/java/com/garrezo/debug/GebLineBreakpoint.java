package com.garrezo.debug;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;

/**
 * A breakpoint on a node of a ladder POU, kept on a marker of its file that holds the node's local id.
 */
public class GebLineBreakpoint implements IBreakpoint {
	public static final String MARKER_TYPE = "com.garrezo.ide.debug.gebBreakpointMarker";
	private static final String LOCAL_ID = "localId";
	private final IMarker marker;

	private GebLineBreakpoint(IMarker marker) {
		this.marker = marker;
	}

	/** A breakpoint on a new marker of the file; the caller adds it to the breakpoint manager. */
	public static GebLineBreakpoint createAndSave(IFile file, int lineNumber, int localId) throws CoreException {
		IMarker marker = file.createMarker(MARKER_TYPE);
		marker.setAttribute(LOCAL_ID, localId);
		GebLineBreakpoint breakpoint = new GebLineBreakpoint(marker);
		breakpoint.setLineNumber(lineNumber);
		return breakpoint;
	}

	public int getLocalId() {
		return marker.getAttribute(LOCAL_ID, -1);
	}

	public void setLineNumber(int lineNumber) throws CoreException {
		marker.setAttribute(IMarker.LINE_NUMBER, lineNumber);
	}

	@Override
	public IMarker getMarker() {
		return marker;
	}

	/** Deletes the marker and leaves the breakpoint manager. */
	@Override
	public void delete() throws CoreException {
		DebugPlugin.getDefault().getBreakpointManager().removeBreakpoint(this, false);
		marker.delete();
	}
}
