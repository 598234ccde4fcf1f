/*
 * Forwards each SWT text modification event to the owning GenericInputDialog by calling its
 * refreshErrorMessage as the user types.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ModifyTextListener implements ModifyListener {

    final GenericInputDialog dialog;


    ModifyTextListener(GenericInputDialog dialog) {
        this.dialog  = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        dialog.refreshErrorMessage();
    }

}
