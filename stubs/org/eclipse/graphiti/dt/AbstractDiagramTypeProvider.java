// Stand-in for Graphiti's AbstractDiagramTypeProvider.
package org.eclipse.graphiti.dt;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.tb.DefaultToolBehaviorProvider;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.eclipse.graphiti.ui.editor.IDiagramBehaviorUI;

public abstract class AbstractDiagramTypeProvider implements IDiagramTypeProvider {
	private IFeatureProvider featureProvider;
	private Diagram diagram;
	private IDiagramBehaviorUI diagramBehavior;
	private IToolBehaviorProvider[] toolBehaviorProviders;

	@Override
	public void init(Diagram diagram, IDiagramBehaviorUI diagramBehavior) {
		this.diagram = diagram;
		this.diagramBehavior = diagramBehavior;
	}

	@Override
	public Diagram getDiagram() {
		return diagram;
	}

	@Override
	public IDiagramBehaviorUI getDiagramBehavior() {
		return diagramBehavior;
	}

	@Override
	public IFeatureProvider getFeatureProvider() {
		return featureProvider;
	}

	protected void setFeatureProvider(IFeatureProvider featureProvider) {
		this.featureProvider = featureProvider;
	}

	@Override
	public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
		if (toolBehaviorProviders == null)
			toolBehaviorProviders = new IToolBehaviorProvider[] { new DefaultToolBehaviorProvider(this) };
		return toolBehaviorProviders;
	}

	@Override
	public IToolBehaviorProvider getCurrentToolBehaviorProvider() {
		return getAvailableToolBehaviorProviders()[0];
	}

	@Override
	public String getDiagramTitle() {
		return diagram == null ? null : diagram.getName();
	}

	@Override
	public boolean isAutoUpdateAtReset() {
		return true;
	}

	@Override
	public void resourceReloaded(Diagram diagram) {
		this.diagram = diagram;
	}

	@Override
	public void resourcesSaved(Diagram diagram, Resource[] savedResources) {
	}
}
