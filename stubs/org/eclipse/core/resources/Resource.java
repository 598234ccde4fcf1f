// Stand-in for Eclipse's resource handles: a workspace path, its place on disk and its markers.
package org.eclipse.core.resources;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

abstract class Resource implements IResource {
	final Workspace workspace;
	final IPath path;

	Resource(Workspace workspace, IPath path) {
		this.workspace = workspace;
		this.path = path;
	}

	@Override
	public String getName() {
		return path.lastSegment();
	}

	@Override
	public IProject getProject() {
		return workspace.getProject(path.segment(0));
	}

	@Override
	public IPath getFullPath() {
		return path;
	}

	@Override
	public IPath getLocation() {
		return new Path(workspace.folder.getAbsolutePath()).append(path);
	}

	File file() {
		return getLocation().toFile();
	}

	@Override
	public URI getRawLocationURI() {
		return file().toURI();
	}

	@Override
	public boolean exists() {
		return file().exists();
	}

	@Override
	public boolean isAccessible() {
		return exists();
	}

	@Override
	public IMarker createMarker(String type) {
		// Unlike Eclipse, which throws a CoreException when the resource does not exist, this stub
		// adds the marker anyway.
		Marker marker = new Marker(this, type);
		workspace.markers(path).add(marker);
		return marker;
	}

	/** Marker types have no hierarchy here: includeSubtypes finds the given type only. */
	@Override
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException {
		// Unlike Eclipse, no CoreException is thrown here for a resource that does not exist.
		List<IMarker> found = new ArrayList<>();
		for (Map.Entry<IPath, List<IMarker>> e : workspace.markers.entrySet()) {
			int below = e.getKey().segmentCount() - path.segmentCount();
			if (path.isPrefixOf(e.getKey()) && (depth == DEPTH_INFINITE || below <= depth))
				for (IMarker m : e.getValue())
					if (type == null || type.equals(m.getType()))
						found.add(m);
		}
		return found.toArray(new IMarker[0]);
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && path.equals(((Resource) o).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path.toString();
	}
}
