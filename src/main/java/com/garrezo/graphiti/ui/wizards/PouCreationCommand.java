/*
 * Adds a new Pou to an EMF resource as a recorded command, so the change runs inside a transaction
 * of the given editing domain.
 */
package com.garrezo.graphiti.ui.wizards;

import com.garrezo.graphmodel.ladder.Pou;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

class PouCreationCommand extends RecordingCommand {

	final CreatePouWizard wizard;
	private final Resource resource;
	private final Pou pou;

	PouCreationCommand(CreatePouWizard wiz, TransactionalEditingDomain ed,
			Resource res, Pou pou) {
		super(ed);
		this.wizard = wiz;
		this.resource = res;
		this.pou = pou;
	}

	@Override
	protected void doExecute() {
		// Tracking is switched on before the add, so the insertion marks the resource as modified.
		resource.setTrackingModification(true);
		resource.getContents().add(pou);
	}

}
