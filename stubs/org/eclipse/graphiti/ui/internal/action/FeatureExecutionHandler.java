// Stand-in for Graphiti's FeatureExecutionHandler: Graphiti runs here the custom feature bound to a key; the stand-in
// binds no keys to features.
package org.eclipse.graphiti.ui.internal.action;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;

public class FeatureExecutionHandler extends AbstractHandler {
	public FeatureExecutionHandler(IConfigurationProvider configurationProvider) {
	}

	@Override
	public Object execute(ExecutionEvent event) {
		return null;
	}
}
