// Stand-in for Eclipse's marker: kept by the workspace under its resource's path until deleted.
package org.eclipse.core.resources;

import java.util.HashMap;
import java.util.Map;

class Marker implements IMarker {
	private final Resource resource;
	private final String type;
	/**
	 * Held on this object and still read and written after delete, where Eclipse's marker throws
	 * CoreException.
	 */
	private final Map<String, Object> attributes = new HashMap<>();

	Marker(Resource resource, String type) {
		this.resource = resource;
		this.type = type;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public IResource getResource() {
		return resource;
	}

	@Override
	public boolean exists() {
		return resource.workspace.markers(resource.path).contains(this);
	}

	@Override
	public void delete() {
		resource.workspace.markers(resource.path).remove(this);
	}

	@Override
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	@Override
	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	@Override
	public int getAttribute(String name, int defaultValue) {
		return attributes.get(name) instanceof Integer ? (Integer) attributes.get(name) : defaultValue;
	}
}
