/*
 * Watches an EMF model tree and reloads the view's variable data from the current POU on every
 * change notification except adapter removal.
 */
package com.garrezo.graphiti;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;

class LadderVariablesContentAdapter extends EContentAdapter {

	final LadderVariablesView view;


	LadderVariablesContentAdapter(LadderVariablesView view) {
		this.view = view;
	}

	public void notifyChanged(Notification notification) {
		if (notification.getEventType() == Notification.REMOVING_ADAPTER)
			return;   // ignore adapter removal
		super.notifyChanged(notification);   // observe added contents too
		// This runs once per notification, so an edit that fires several notifications refreshes
		// the view several times.
		view.updateDataFromPou();
	}	  
}
