/*
 * EMF recording command that sets a new name on a ladder Gnode. Running it through the editing
 * domain's command stack executes doExecute inside a write transaction, so the rename is recorded
 * and can be undone.
 */
package com.garrezo.graphiti.handlers;

import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

class ChangeNodeNameCommand extends RecordingCommand {
	final SampleHandler handler;
	private final Gnode gnode;
	private final String name;

	ChangeNodeNameCommand(SampleHandler handler, TransactionalEditingDomain domain, Gnode gnode, String newName) {
		super(domain);
		this.handler = handler;
		this.gnode = gnode;
		this.name = newName;
	}

	@Override
	protected void doExecute() {
		gnode.setName(name);
	}
}
