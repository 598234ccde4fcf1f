/*
 * Wraps adding one VarSpec to the view's current POU interface in a RecordingCommand, so that the
 * change runs inside the editing domain's transaction.
 */
package com.garrezo.graphiti;

import com.garrezo.graphmodel.ladder.VarSpec;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

class AddVariableCommand extends RecordingCommand {
  final LadderVariablesView view;
  private final VarSpec variableSpec;

  AddVariableCommand(LadderVariablesView view, TransactionalEditingDomain domain, VarSpec varSpec) {
    super(domain);
    this.view = view; 
    variableSpec = varSpec;
  }

  protected void doExecute() {
    // currentPou is read when the command executes, not when it is built.
    view.currentPou.getPouInterface().getVars().add(variableSpec);
  }
  
}
