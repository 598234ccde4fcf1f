// Stand-in for Graphiti's DiagramEditorInput.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.emf.common.util.URI;

public class DiagramEditorInput implements IDiagramEditorInput {
	private final URI uri;
	private final String providerId;

	public DiagramEditorInput(URI diagramUri, String providerId) {
		uri = diagramUri;
		this.providerId = providerId;
	}

	@Override
	public URI getUri() {
		return uri;
	}

	@Override
	public String getProviderId() {
		return providerId;
	}

	@Override
	public String getName() {
		return URI.decode(uri.lastSegment());
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}
}
