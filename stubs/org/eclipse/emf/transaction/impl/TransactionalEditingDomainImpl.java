// Stand-in for EMF Transaction's org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl.
package org.eclipse.emf.transaction.impl;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class TransactionalEditingDomainImpl extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {
	/** Lets TransactionUtil find the domain from its resource set. */
	private final EditingDomainProvider provider = new EditingDomainProvider(this);

	public TransactionalEditingDomainImpl(ResourceSet resourceSet) {
		super(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE), new TransactionalCommandStack(), resourceSet);
		resourceSet.eAdapters().add(provider);
	}

	@Override
	public void dispose() {
		resourceSet.eAdapters().remove(provider);
		commandStack.flush();
	}

	/** A command executed while another one runs is part of it, as a nested transaction is (not a step of its own). */
	private static class TransactionalCommandStack extends BasicCommandStack {
		private boolean executing;

		@Override
		public void execute(Command command) {
			if (executing) {
				if (command.canExecute())
					command.execute();
				return;
			}
			executing = true;
			try {
				super.execute(command);
			} finally {
				executing = false;
			}
		}
	}
}
