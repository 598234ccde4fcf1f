/*
 * Custom diagram action that flips the plugin-wide legend setting and then refreshes each open
 * diagram editor so that it redraws. Its menu label is chosen from the plugin's current
 * showNodesInfo state, offering either hide or show.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.GebDiagramEditor;
import com.garrezo.graphiti.GebGraphitiPlugin;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;

public class ToggleLegendsFeature  extends AbstractCustomFeature {

	public ToggleLegendsFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public void execute(ICustomContext context) {
		GebGraphitiPlugin.getDefault().toggleGraphLegends();
		//refresh all the editors
		for( GebDiagramEditor e : GebDiagramEditor.getAllEditors() ) {
			e.refresh();
		}
	}

	@Override
	public boolean isAvailable(IContext context) {
		return true;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return true;
	}

	@Override
	public boolean canUndo(IContext context) {
		// No diagram model change is recorded, so there is nothing to undo; hasDoneChanges below
		// returns false for the same reason.
		return false;
	}

	@Override
	public String getName() {
		if( GebGraphitiPlugin.getDefault().showNodesInfo() )
			return Messages.ToggleNodesLegendsFeature_HideLegends;
		return Messages.ToggleNodesLegendsFeature_ShowLegends;
	}

	@Override
	public String getDescription() {
		return Messages.ToggleNodesLegendsFeature_TogLegends;
	}

	@Override
	public boolean hasDoneChanges() {
		return false;
	}

}
