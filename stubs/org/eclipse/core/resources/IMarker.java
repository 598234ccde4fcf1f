// Stand-in for Eclipse's org.eclipse.core.resources.IMarker: a typed note with attributes kept with a resource.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

public interface IMarker {
	String LINE_NUMBER = "lineNumber";

	String getType();

	IResource getResource();

	boolean exists();

	void delete() throws CoreException;

	void setAttribute(String name, Object value) throws CoreException;

	Object getAttribute(String name) throws CoreException;

	int getAttribute(String name, int defaultValue);
}
