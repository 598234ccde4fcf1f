// Stand-in for Eclipse's org.eclipse.core.resources.IFile.
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile extends IResource {
	/** Writes a new file with the stream's content; fails when the file exists. */
	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;

	InputStream getContents() throws CoreException;

	void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException;
}
