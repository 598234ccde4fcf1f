// Stand-in for EMF Transaction's org.eclipse.emf.transaction.TransactionalEditingDomain: an editing domain over a
// resource set whose command stack is a BasicCommandStack.
package org.eclipse.emf.transaction;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;

public interface TransactionalEditingDomain extends EditingDomain {
	/** Detaches the domain from its resource set and forgets its commands. */
	void dispose();

	interface Factory {
		Factory INSTANCE = TransactionalEditingDomainImpl::new;

		TransactionalEditingDomain createEditingDomain(ResourceSet resourceSet);

		default TransactionalEditingDomain createEditingDomain() {
			return createEditingDomain(new ResourceSetImpl());
		}
	}
}
