// Stand-in for Graphiti's DefaultFeatureProvider (its defaults are in IFeatureProvider).
package org.eclipse.graphiti.ui.features;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;

public class DefaultFeatureProvider implements IFeatureProvider {
	private final IDiagramTypeProvider diagramTypeProvider;

	public DefaultFeatureProvider(IDiagramTypeProvider dtp) {
		diagramTypeProvider = dtp;
	}

	@Override
	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}
}
