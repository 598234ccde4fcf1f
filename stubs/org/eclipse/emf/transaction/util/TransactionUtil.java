// Stand-in for EMF Transaction's org.eclipse.emf.transaction.util.TransactionUtil.
package org.eclipse.emf.transaction.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public final class TransactionUtil {
	private TransactionUtil() {
	}

	/** The domain over the resource set of the object's resource, or null. */
	public static TransactionalEditingDomain getEditingDomain(EObject object) {
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(object);
		return domain instanceof TransactionalEditingDomain ? (TransactionalEditingDomain) domain : null;
	}
}
