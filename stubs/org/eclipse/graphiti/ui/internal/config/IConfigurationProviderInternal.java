// Stand-in for Graphiti's IConfigurationProviderInternal.
package org.eclipse.graphiti.ui.internal.config;

import org.eclipse.graphiti.ui.internal.contextbuttons.ContextButtonManagerForPad;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.jface.resource.ResourceManager;

public interface IConfigurationProviderInternal extends IConfigurationProvider {
	/** The editor's SWT colours and fonts, disposed with the editor. */
	ResourceManager getResourceRegistry();

	void setContextButtonManager(ContextButtonManagerForPad contextButtonManager);
}
