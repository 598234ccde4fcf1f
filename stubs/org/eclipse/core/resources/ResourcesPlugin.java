// Stand-in for Eclipse's org.eclipse.core.resources.ResourcesPlugin: the workspace the IDE's start opens.
package org.eclipse.core.resources;

import java.io.File;

public final class ResourcesPlugin {
	private static IWorkspace workspace;

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		if (workspace == null)
			throw new IllegalStateException("Workspace is closed.");
		return workspace;
	}

	/** Opens the workspace over a folder (Eclipse's -data): its sub-folders are the projects. */
	public static IWorkspace openWorkspace(File folder) {
		return workspace = new Workspace(folder);
	}
}
