// Stand-in for Graphiti's DefaultToolBehaviorProvider (its defaults are in IToolBehaviorProvider).
package org.eclipse.graphiti.tb;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;

public class DefaultToolBehaviorProvider implements IToolBehaviorProvider {
	private final IDiagramTypeProvider diagramTypeProvider;

	public DefaultToolBehaviorProvider(IDiagramTypeProvider diagramTypeProvider) {
		this.diagramTypeProvider = diagramTypeProvider;
	}

	protected IFeatureProvider getFeatureProvider() {
		return diagramTypeProvider.getFeatureProvider();
	}
}
