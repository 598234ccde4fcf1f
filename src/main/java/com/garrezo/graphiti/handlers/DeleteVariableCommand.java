/*
 * Removes from a POU's interface each variable whose name matches a VarSpec in a structured
 * selection, as a RecordingCommand on an editing domain.
 */
package com.garrezo.graphiti.handlers;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.util.Logger;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;

class DeleteVariableCommand extends RecordingCommand {
	final DeleteVariableHandler handler;
	private final IStructuredSelection selection;
	private final Pou pou;

	DeleteVariableCommand(DeleteVariableHandler handler, TransactionalEditingDomain domain, IStructuredSelection selection, Pou pou) {
		super(domain);
		this.handler = handler;
		this.selection = selection;
		this.pou = pou;
	}

	@Override
	protected void doExecute() {
		for (Object obj : selection) {

			// Selection entries that do not adapt to VarSpec are skipped.
			VarSpec vs = Logger.adapt(obj, VarSpec.class);
			if (vs == null){
				continue;
			}

			// Matching is by name, so the POU's own VarSpec is removed even when the selected
			// object is a different instance; names not found in the POU are ignored.
			VarSpec pouVar = ModelUtils.getVarByName(pou , vs.getName());
			if (pouVar != null) {
				pou.getPouInterface().getVars().remove(pouVar);
			} 
		}

	}
}
