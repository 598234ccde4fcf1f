package org.eclipse.emf.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.junit.jupiter.api.Test;

/** The editors' undo and redo rest on the changes a RecordingCommand records. */
class RecordingCommandTest {
	private final TransactionalEditingDomain domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain(new ResourceSetImpl());
	private final CommandStack stack = domain.getCommandStack();
	private final Resource resource = new ResourceImpl(URI.createURI("mem:/a"));
	private final EPackage root = EcoreFactory.eINSTANCE.createEPackage();

	RecordingCommandTest() {
		domain.getResourceSet().getResources().add(resource);
		resource.getContents().add(root);
	}

	private void execute(Runnable change) {
		stack.execute(new RecordingCommand(domain) {
			@Override
			protected void doExecute() {
				change.run();
			}
		});
	}

	private String state() {
		return root.getName() + " " + root.getEClassifiers().size() + " " + resource.getContents().size();
	}

	@Test
	void undoRestoresAndRedoReappliesTheRecordedChanges() {
		assertSame(domain, TransactionUtil.getEditingDomain(root));
		execute(() -> {
			root.setName("renamed");
			root.getEClassifiers().add(EcoreFactory.eINSTANCE.createEClass());
			// a command run inside another one is part of it
			execute(() -> resource.getContents().add(EcoreFactory.eINSTANCE.createEPackage()));
		});
		assertEquals("renamed 1 2", state());
		stack.undo();
		assertEquals("null 0 1", state());
		assertFalse(stack.canUndo());
		stack.redo();
		assertEquals("renamed 1 2", state());
	}

	@Test
	void aFailingCommandLeavesTheModelAsItWas() {
		execute(() -> {
			root.setName("half");
			throw new IllegalStateException("expected by the test");
		});
		assertEquals("null 0 1", state());
		assertFalse(stack.canUndo());
	}
}
