/*
 * Keeps per-node editor state for one ladder diagram and rebuilds it from the project's compiled
 * scope. reload() reads the data type context for the editor input, creates a NodeState for each
 * gnode keyed by local id with its exec order and compile status, carries over breakpoints from
 * the previous map, then attaches the file's stored breakpoint markers to those states and
 * refreshes the diagram. As a build event listener it reloads after its own project compiles, once
 * registerListener has been called. The LinkValueTracker is switched on and off through
 * setDebugMode and setSimulationRunning.
 */
package com.garrezo.graphiti;

import com.garrezo.debug.GebLineBreakpoint;
import com.garrezo.graphmodel.ECompStatus;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Worksheet;
import com.garrezo.ide.BuildEventListener;
import com.garrezo.ide.Dialogs;
import com.garrezo.ide.GebPlugin;
import com.garrezo.ide.IdeManager;
import com.garrezo.iec61131.dataType.DataTypeContext;
import com.garrezo.iec61131.scopes.Scope;
import com.garrezo.util.Logger;
import com.garrezo.util.StringUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.model.IBreakpoint;

public class DiagramStateController implements BuildEventListener {

	private final GebDiagramEditor editor;
	/**
	 * setSimulationRunning always enables this tracker and only toggles value display, while
	 * setDebugMode only toggles enabled.
	 */
	public final LinkValueTracker controller;

	// state are recalculated on compiles, so this map is replaced after compilation
	private Map<Integer, NodeState> nodeStates = new HashMap<Integer, NodeState>();

	private final IdeManager ideManager;
	protected String pouName = "";
	private URI inputUri;
	private String projectName;
	final IBreakpointManager breakpointManager;
	/**
	 * Stays -1 until selectNode or setCurrentLocalId stores a node's local id.
	 */
	private int currentLocalId = -1;

	IFile inputFile;
	private DataTypeContext dataTypeContext;

	/**
	 * reload() runs last because it uses breakpointManager and the editor's input, which must
	 * already be set.
	 */
	DiagramStateController(GebDiagramEditor editor) {
		this.editor = editor;
		this.ideManager = GebPlugin.getIdeManager();
		breakpointManager = Dialogs.getBreakpointManager();
		controller = new LinkValueTracker(this);

		reload();
	}

	/**
	 * On a null input URI only pouName is cleared; a missing scope or data type context returns
	 * early, leaving the old node states in place and skipping the diagram refresh.
	 */
	void reload() {
		inputUri = editor.getInputAsUri();
		inputFile = editor.getInputAsIfile();

		if (inputUri == null) {
			pouName = "";
			return;
		}

		Pou pou = editor.getPou();

		pouName = pou != null ? pou.getName() : "";
		refreshProjectName();

		Scope scope = ideManager.getScope(projectName);
		if (scope == null) {
			return;
		}

		dataTypeContext = scope.getDataTypeContext(inputUri);
		if (dataTypeContext == null) {
			return;
		}

		// This local map shadows the field, so the previous-state lookup below still reads the old
		// map while the new one is filled.
		Map<Integer, NodeState> nodeStates = new HashMap<Integer, NodeState>();
		for (Worksheet worksheet : dataTypeContext.pou.getBody()) {
			for (Gnode gnode : worksheet.getGnodes()) {
				NodeState nodeState = new NodeState(this, gnode.getLocalId());
				nodeState.execOrder = gnode.getExecOrder();
				nodeState.compStatus = ECompStatus.valueOf(gnode.getCompStatus());

				// recovery old breakpoint state in the new node state 
				NodeState previousNodeState = this.nodeStates.get(nodeState.localId);
				if (previousNodeState != null) {
					nodeState.breakpoint = previousNodeState.breakpoint;
				}

				nodeStates.put(nodeState.localId, nodeState);
			}
		}
		// The new map must be in place before the marker loop, because getNodeState there looks up
		// the freshly built states.
		this.nodeStates = nodeStates;

		try {
			// Searches the input file and its direct children for this breakpoint marker type,
			// including subtypes.
			IMarker[] markers = inputFile.findMarkers(GebLineBreakpoint.MARKER_TYPE, true, IResource.DEPTH_ONE);

			for (IMarker m : markers) {
				try {
					IBreakpoint b = breakpointManager.getBreakpoint(m);
					// A marker that does not map to a GebLineBreakpoint is removed so it is not
					// found again on the next reload.
					if (!(b instanceof GebLineBreakpoint)) {
						m.delete();
						continue;
					}
					GebLineBreakpoint gb = (GebLineBreakpoint) b;
					int localId = gb.getLocalId();
					NodeState nodeState = getNodeState(localId);
					// A breakpoint whose local id has no gnode after compilation is deleted rather
					// than kept dangling.
					if (nodeState == null) {
						// deleting breakpoints for no valid gnodes found
						Logger.log("deleting breakpoint for not gnode found, localid=" + localId + " " + b);
						b.delete();
						continue;
					}

					nodeState.breakpoint = gb;
					// The breakpoint's line number is kept equal to the node's local id.
					gb.setLineNumber(nodeState.getLocalId());

				} catch (Exception e) {
					// delete an invalid stored breakpoint marker
					m.delete();
					Logger.log(e.getMessage());
				}

			}
		} catch (CoreException e) {
			e.printStackTrace();
		}

		editor.getDiagramBehavior().refresh();
	}

	private void refreshProjectName() {
		try {
			projectName = editor.getProject().getName();
		} catch (Exception e) {
			// Falls back to "?" when the project cannot be resolved, so the cached name is not
			// left stale.
			projectName = "?";
		}
	}

	@Override
	public void prePostBuildEvent(String projectName, boolean startBuild) {
		// Refreshes the cached project name at each build start and end.
		refreshProjectName();
		if (StringUtil.isEmpty(projectName) || this.projectName.equals(projectName)) {
			// diagram belongs to this project
		} else {
			return;
		}
	}

	@Override
	public void projectCompiled(String projectName) {
		// Builds of other projects are ignored; only a matching name triggers a full reload.
		if (!this.projectName.equals(projectName)) {
			// diagram does not belong to the project that has been compiled
			return;
		}
		reload();
	}

	void registerListener() {
		ideManager.addBuildEventListener(this);
	}

	public void unregisterListener() {
		ideManager.removeBuildEventListener(this);
	}

	/**
	 * Returns null for a local id with no gnode in the last successful reload.
	 */
	public NodeState getNodeState(int localId) {
		return this.nodeStates.get(localId);
	}

	public void selectNode(int localId) {
		setCurrentLocalId(localId);
		// The refresh redraws the diagram after the selected local id changes.
		editor.getDiagramBehavior().refresh();
	}

	public int getCurrentLocalId() {
		return currentLocalId;
	}

	public void setCurrentLocalId(int currentLocalId) {
		this.currentLocalId = currentLocalId;
	}

	public void setSimulationRunning(boolean running) {
		controller.setEnabled(true);
		controller.setShowValues(running);
	}

	public String getPouName() {
		return pouName;
	}

	public String getProjectName() {
		return projectName;
	}

	public DataTypeContext getDataTypeContext() {
		return dataTypeContext;
	}

	public void setDebugMode(boolean debugMode) {
		controller.setEnabled(debugMode);
	}
}
