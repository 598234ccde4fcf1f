// Stand-in for Eclipse's org.eclipse.core.resources.IWorkspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IStatus;

public interface IWorkspace {
	IWorkspaceRoot getRoot();

	/** OK for a valid name segment, else an error whose message says why. */
	IStatus validateName(String segment, int typeMask);
}
