// Stand-in for Graphiti's IConfigurationProvider: what the parts of one editor share.
package org.eclipse.graphiti.ui.platform;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;

public interface IConfigurationProvider {
	Diagram getDiagram();

	IDiagramTypeProvider getDiagramTypeProvider();

	DiagramBehavior getDiagramBehavior();
}
