// Stand-in for Eclipse's project handle: a sub-folder of the workspace, registered in EMF's platform resource map
// so that platform:/resource/<project>/... URIs load and save.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

class Project extends Resource implements IProject {
	Project(Workspace workspace, String name) {
		super(workspace, Path.ROOT.append(name));
		EcorePlugin.getPlatformResourceMap().put(name, URI.createFileURI(file().getAbsolutePath()).appendSegment(""));
	}

	@Override
	public IProject getProject() {
		return this;
	}

	@Override
	public boolean isOpen() {
		return exists();
	}

	@Override
	public IFile getFile(IPath path) {
		return new WorkspaceFile(workspace, this.path.append(path));
	}
}
