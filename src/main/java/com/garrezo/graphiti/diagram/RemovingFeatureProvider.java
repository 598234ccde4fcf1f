package com.garrezo.graphiti.diagram;

import com.garrezo.graphiti.features.LadderRemoveFeature;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.context.IRemoveContext;

/** a sub-class whose remove feature actually removes the diagram elements. */
public class RemovingFeatureProvider extends LadderFeatureProvider {
	public RemovingFeatureProvider(IDiagramTypeProvider dtp) {
		super(dtp);
	}

	@Override	// remove diagram elements
	public IRemoveFeature getRemoveFeature(IRemoveContext context) {
		return new LadderRemoveFeature(this);
	}
}
