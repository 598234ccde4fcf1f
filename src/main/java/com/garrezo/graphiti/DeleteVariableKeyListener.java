/*
 * Deletes the selected variables when the Delete key is released. The work goes to a new
 * DeleteVariableHandler built on each key press.
 */
package com.garrezo.graphiti;

import com.garrezo.graphiti.handlers.DeleteVariableHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class DeleteVariableKeyListener extends KeyAdapter {
  final LadderVariablesView view;

  DeleteVariableKeyListener(LadderVariablesView view) {
    this.view=view;
  }

  public void keyReleased(KeyEvent e) {
    // A zero stateMask means no modifier key is held, so Shift+Del or Ctrl+Del do nothing here.
    if(e.character==SWT.DEL && e.stateMask==0) {
      new DeleteVariableHandler().deleteSelectedVars(view);		// delete selected vars(s) from list
    }
  }

}
