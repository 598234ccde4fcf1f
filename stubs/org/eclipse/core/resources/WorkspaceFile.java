// Stand-in for Eclipse's file handle: a file on disk below a project.
package org.eclipse.core.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

class WorkspaceFile extends Resource implements IFile {
	WorkspaceFile(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	@Override
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		try {
			Files.copy(source, file().toPath());
		} catch (IOException e) {
			throw failure(e);
		}
	}

	@Override
	public InputStream getContents() throws CoreException {
		try {
			return Files.newInputStream(file().toPath());
		} catch (IOException e) {
			throw failure(e);
		}
	}

	@Override
	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException {
		try {
			// Unlike Eclipse, which fails for a file that does not exist, this stub creates it;
			// force and keepHistory are ignored.
			Files.copy(source, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw failure(e);
		}
	}

	private CoreException failure(IOException e) {
		return new CoreException(Workspace.error(path + ": " + e));
	}
}
