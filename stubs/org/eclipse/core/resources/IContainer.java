// Stand-in for Eclipse's org.eclipse.core.resources.IContainer.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource {
	/** The handle of the file at that path below this container, which may not exist. */
	IFile getFile(IPath path);
}
