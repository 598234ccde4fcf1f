package com.garrezo.graphiti.misc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.URIHandlerImpl;

/**
 * The "null" handler of the diagram resource, which is built in memory and never stored:
 * it reads as empty and discards what is written. Every other URI goes to the next handler.
 */
public class GebUriHandler extends URIHandlerImpl {

	private final URI diagramUri;

	public GebUriHandler(URI diagramUri) {
		this.diagramUri = diagramUri;
	}

	@Override
	public boolean canHandle(URI uri) {
		return diagramUri.equals(uri);
	}

	@Override
	public InputStream createInputStream(URI uri, Map<?, ?> options) {
		return new ByteArrayInputStream(new byte[0]);
	}

	@Override
	public OutputStream createOutputStream(URI uri, Map<?, ?> options) {
		return OutputStream.nullOutputStream();
	}

	@Override
	public boolean exists(URI uri, Map<?, ?> options) {
		return false;
	}
}
