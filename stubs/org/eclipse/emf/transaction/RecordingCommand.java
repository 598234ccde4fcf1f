// Stand-in for EMF Transaction's org.eclipse.emf.transaction.RecordingCommand: doExecute's changes to the domain's
// resource set are recorded (EMF ChangeRecorder), so undo and redo restore the model.
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.ecore.change.ChangeDescription;
import org.eclipse.emf.ecore.change.util.ChangeRecorder;

public abstract class RecordingCommand extends AbstractCommand {
	private final TransactionalEditingDomain domain;
	private ChangeDescription change;

	public RecordingCommand(TransactionalEditingDomain domain) {
		this.domain = domain;
	}

	protected abstract void doExecute();

	@Override
	protected boolean prepare() {
		return true;
	}

	/** Runs doExecute while recording; if it throws, its changes are rolled back as a failed transaction's are. */
	@Override
	public void execute() {
		ChangeRecorder recorder = new ChangeRecorder(domain.getResourceSet());
		boolean done = false;
		try {
			doExecute();
			done = true;
		} finally {
			change = recorder.endRecording();
			recorder.dispose();
			if (!done)
				change.apply();
		}
	}

	@Override
	public void undo() {
		change.applyAndReverse();
	}

	@Override
	public void redo() {
		change.applyAndReverse();
	}
}
