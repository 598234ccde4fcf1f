package com.garrezo.ide.preferences;

import com.garrezo.util.Logger;

import java.io.IOException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * The IDE's preferences, kept in the workspace folder's file .geb.prefs; each instance reads it when made.
 */
public class GebIdePreferences {
	private static final String SHOW_GRID = "showGridForNewOpenedEditors";
	/** Set when the user asked not to be offered the POU name / file name sync again. */
	public static final String NO_POU_NAME_SYNC = "noPouNameSync";
	private final PreferenceStore store;

	public GebIdePreferences() {
		store = new PreferenceStore(ResourcesPlugin.getWorkspace().getRoot().getLocation().append(".geb.prefs").toOSString());
		store.setDefault(SHOW_GRID, true);
		try {
			store.load();
		} catch (IOException e) {
			// none saved yet: the defaults hold
		}
	}

	public IPreferenceStore getPreferenceStore() {
		return store;
	}

	/** Whether new editors show the grid. */
	public boolean getPrefShowGridForNewOpenedEditors() {
		return store.getBoolean(SHOW_GRID);
	}

	public void setPrefShowGridForNewOpenedEditors(boolean show) {
		store.setValue(SHOW_GRID, show);
		try {
			store.save();
		} catch (IOException e) {
			Logger.log("preferences not saved", e);
		}
	}
}
