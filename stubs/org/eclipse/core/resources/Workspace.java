// Stand-in for Eclipse's workspace: a folder on disk whose sub-folders are the projects; it keeps the markers.
package org.eclipse.core.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

class Workspace implements IWorkspace, IWorkspaceRoot {
	final File folder;
	final Map<IPath, List<IMarker>> markers = new HashMap<>();

	Workspace(File folder) {
		this.folder = folder;
		getProjects();
	}

	@Override
	public IWorkspaceRoot getRoot() {
		return this;
	}

	@Override
	public IPath getLocation() {
		return new Path(folder.getAbsolutePath());
	}

	@Override
	public IProject getProject(String name) {
		return new Project(this, name);
	}

	@Override
	public IProject[] getProjects() {
		File[] dirs = folder.listFiles(File::isDirectory);
		Arrays.sort(dirs);
		return Arrays.stream(dirs).map(d -> getProject(d.getName())).toArray(IProject[]::new);
	}

	@Override
	public IStatus validateName(String segment, int typeMask) {
		// This stub ignores typeMask and rejects only these cases, whereas Eclipse's check also
		// depends on the resource type and the platform.
		if (segment.isEmpty())
			return error("Name is empty.");
		if (segment.equals(".") || segment.equals(".."))
			return error("'" + segment + "' is an invalid name on this platform.");
		for (char c : segment.toCharArray())
			if (c == '/' || c == 0)
				return error(c + " is an invalid character in resource name '" + segment + "'.");
		return Status.OK_STATUS;
	}

	static IStatus error(String message) {
		return new Status(IStatus.ERROR, "org.eclipse.core.resources", message);
	}

	List<IMarker> markers(IPath path) {
		return markers.computeIfAbsent(path, p -> new ArrayList<>());
	}
}
