package com.garrezo.graphiti.handlers;

import com.garrezo.ide.preferences.GebIdePreferences;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.Action;

public class ToggleGridAction extends Action {


	private GraphicalViewer viewer;
	private GebIdePreferences preferences;
	/**
	 * Constructs a new ToggleGridAction using the given viewer.
	 * @param viewer the viewer
	 */
	public ToggleGridAction(GraphicalViewer viewer) {
		super(Messages.GebToogleGridAction_0, AS_CHECK_BOX);
		this.viewer = viewer;
		preferences = new GebIdePreferences();

		setToolTipText(Messages.GebToogleGridAction_1);
		setId(GEFActionConstants.TOGGLE_GRID_VISIBILITY);
		setActionDefinitionId(GEFActionConstants.TOGGLE_GRID_VISIBILITY);
		setChecked(isChecked());
	}
	/**
	 * Returns whether the grid is currently visible in the viewer.
	 */
	public boolean isChecked() {	
		Boolean isVisible = (Boolean) viewer.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE);
		if( isVisible != null )
			return isVisible;

		return false;

	}
	/**
	 * Toggles the grid visibility. The status is retrieved from the viewer
	 * property PROPERTY_GRID_VISIBLE.
	 */
	public void run() {
		// check if it is enabled and make the opposite
		boolean visible = !isChecked();
		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, visible);

		//update the preferences too
		if (preferences != null) {
				preferences.setPrefShowGridForNewOpenedEditors(visible);
		}
	}

}
