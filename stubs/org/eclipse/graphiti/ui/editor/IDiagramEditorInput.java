// Stand-in for Graphiti's IDiagramEditorInput: the input of a diagram editor.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.IEditorInput;

public interface IDiagramEditorInput extends IEditorInput {
	/** The resource the editor loads its diagram from. */
	URI getUri();

	/** The id the diagram type provider is registered with (GraphitiUi.registerDiagramTypeProvider). */
	String getProviderId();
}
