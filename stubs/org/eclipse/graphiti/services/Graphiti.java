// Stand-in for Graphiti's Graphiti: the services, all stateless (their code is in the interfaces).
package org.eclipse.graphiti.services;

public class Graphiti {
	private interface Services extends ICreateService, IGaService, ILinkService, IPeService {
	}

	private static final Services SERVICES = new Services() {
	};

	public static ICreateService getCreateService() {
		return SERVICES;
	}

	public static IGaCreateService getGaCreateService() {
		return SERVICES;
	}

	public static IGaLayoutService getGaLayoutService() {
		return SERVICES;
	}

	public static IGaService getGaService() {
		return SERVICES;
	}

	public static ILinkService getLinkService() {
		return SERVICES;
	}

	public static IPeCreateService getPeCreateService() {
		return SERVICES;
	}

	public static IPeService getPeService() {
		return SERVICES;
	}
}
