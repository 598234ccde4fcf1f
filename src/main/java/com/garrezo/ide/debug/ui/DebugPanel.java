/*
 * Builds a titled group holding a list with one entry per breakpoint marker in the workspace's
 * open projects: the resource's full path, then the marker's line-number attribute labelled as a
 * node, or -1 when that attribute is unset. The list is filled once, in createControl, so later
 * marker changes are not shown; enabled only decides whether the list takes input.
 */
package com.garrezo.ide.debug.ui;

import com.garrezo.debug.GebLineBreakpoint;
import com.garrezo.util.Logger;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.List;

/**
 * A titled panel listing the breakpoints of the workspace's POUs ("/project/main.fbd: node 3").
 */
public class DebugPanel {
	private final boolean enabled;
	private final String title;

	public DebugPanel(boolean enabled, String title) {
		this.enabled = enabled;
		this.title = title;
	}

	/** Into a parent with a grid layout. */
	public void createControl(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayout(new FillLayout());
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		List list = new List(group, SWT.BORDER | SWT.V_SCROLL);
		try {
			for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				if (!project.isOpen())
					continue; // a closed project's markers can't be read
				// Markers of subtypes count too, and the whole tree under the project is searched.
				for (IMarker m : project.findMarkers(GebLineBreakpoint.MARKER_TYPE, true, IResource.DEPTH_INFINITE)) {
					list.add(m.getResource().getFullPath() + ": node " + m.getAttribute(IMarker.LINE_NUMBER, -1));
				}
			}
		} catch (CoreException e) {
			// A failed read stops the loop; entries added before it stay listed.
			Logger.log(e);
		}
		list.setEnabled(enabled);
	}
}
