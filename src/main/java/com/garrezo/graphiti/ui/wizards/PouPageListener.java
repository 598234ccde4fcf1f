/*
 * Reacts to widget events on the wizard page by refreshing its return-type field and its
 * completion state.
 */
package com.garrezo.graphiti.ui.wizards;

import com.garrezo.graphmodel.ladder.PouTypeEnum;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PouPageListener implements Listener {

	final CreatePouWizardPage page;

	PouPageListener(CreatePouWizardPage page) {
		this.page = page;
	}

	public void handleEvent(Event ev) {

		// Only functions take a return type, so the field is editable for FUNCTION alone.
		page.returnTypeText.setEnabled(page.getPouType() == PouTypeEnum.FUNCTION);
		boolean pageValid = page.validatePage();
		page.setPageComplete(pageValid);
	}

}
