// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspaceRoot.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IWorkspaceRoot {
	/** The workspace folder. */
	IPath getLocation();

	/** The handle of the project (the workspace's sub-folder) of that name, which may not exist. */
	IProject getProject(String name);

	IProject[] getProjects();
}
