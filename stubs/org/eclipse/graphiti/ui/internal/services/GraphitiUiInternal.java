// Stand-in for Graphiti's GraphitiUiInternal.
package org.eclipse.graphiti.ui.internal.services;

/**
 * Only the EMF service is offered here, whereas Graphiti's class also gives its other internal
 * services.
 */
public class GraphitiUiInternal {
	private static final IEmfService EMF_SERVICE = new IEmfService() {
	};

	public static IEmfService getEmfService() {
		return EMF_SERVICE;
	}
}
