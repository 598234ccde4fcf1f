// Stand-in for Graphiti's IEmfService.
package org.eclipse.graphiti.ui.internal.services;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public interface IEmfService {
	/** A new resource set with its editing domain. */
	default TransactionalEditingDomain createResourceSetAndEditingDomain() {
		return TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();
	}
}
