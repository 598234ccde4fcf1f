// Stand-in for Graphiti's IDiagramTypeProvider: one per open editor.
package org.eclipse.graphiti.dt;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.eclipse.graphiti.ui.editor.IDiagramBehaviorUI;

public interface IDiagramTypeProvider {
	/** Binds this provider to the diagram being edited and the editor's behaviour. */
	void init(Diagram diagram, IDiagramBehaviorUI diagramBehavior);

	Diagram getDiagram();

	IDiagramBehaviorUI getDiagramBehavior();

	IFeatureProvider getFeatureProvider();

	IToolBehaviorProvider[] getAvailableToolBehaviorProviders();

	/** The first of getAvailableToolBehaviorProviders. */
	IToolBehaviorProvider getCurrentToolBehaviorProvider();

	String getDiagramTitle();

	/** true: the editor runs the update features when it (re)loads the diagram. */
	boolean isAutoUpdateAtReset();

	/** The diagram was loaded again: from now on getDiagram returns the new one. */
	void resourceReloaded(Diagram diagram);

	/** Notification after saving. */
	void resourcesSaved(Diagram diagram, Resource[] savedResources);
}
