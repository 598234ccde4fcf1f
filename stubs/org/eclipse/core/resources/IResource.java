// Stand-in for Eclipse's org.eclipse.core.resources.IResource: a handle on a workspace path; handles of one path are equal.
package org.eclipse.core.resources;

import java.net.URI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public interface IResource {
	int DEPTH_ZERO = 0;
	int DEPTH_ONE = 1;
	int DEPTH_INFINITE = 2;
	int FILE = 1;
	int FOLDER = 2;
	int PROJECT = 4;

	String getName();

	IProject getProject();

	/** "/project/name". */
	IPath getFullPath();

	/** The path on disk. */
	IPath getLocation();

	URI getRawLocationURI();

	boolean exists();

	boolean isAccessible();

	IMarker createMarker(String type) throws CoreException;

	/** The markers of this resource (and of its members down to depth) of that type; null type: all. */
	IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException;
}
