/*
 * Forwards a selection event from the widget it is registered on to the view, which opens the
 * dialog for adding a new variable.
 */
package com.garrezo.graphiti;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddVariableSelectionListener extends SelectionAdapter {
  final LadderVariablesView view;

  AddVariableSelectionListener(LadderVariablesView view) {
    this.view=view;
  }
  
  public void widgetSelected(SelectionEvent e) {
    view.addVariableDialog();		// open window for adding a new element (variable)
    }

  }
