/*
 * Untyped SWT listener that calls the owning PouPropertiesDialog's refreshErrorMessage for any
 * event it is registered for, whatever the event type.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PouDialogListener implements Listener {

    final PouPropertiesDialog dialog;

    PouDialogListener(PouPropertiesDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public void handleEvent(Event event) {
        dialog.refreshErrorMessage();
    }


}
