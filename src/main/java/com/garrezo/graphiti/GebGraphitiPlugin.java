package com.garrezo.graphiti;

/**
 * The plug-in: its id and the settings shared by all its editors.
 */
public class GebGraphitiPlugin {

	private static final String ID = "com.garrezo.graphiti"; //$NON-NLS-1$
	private static final GebGraphitiPlugin plugin = new GebGraphitiPlugin();

	// the execution order and local id legends of the nodes, in all editors
	private boolean showNodesInfo;

	public static GebGraphitiPlugin getDefault() {
		return plugin;
	}

	public static String getID() {
		return ID;
	}

	public boolean showNodesInfo() {
		return showNodesInfo;
	}

	public void toggleGraphLegends() {
		showNodesInfo = !showNodesInfo;
	}
}
