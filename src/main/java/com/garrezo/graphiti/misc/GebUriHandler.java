package com.garrezo.graphiti.misc;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.URIHandlerImpl;

/**
 * The "null" handler of the diagram resources (the POU file's URI + "diag"), which are built in memory and never
 * stored: they read as empty and what is written to them is dropped. Every other URI goes to the next handler.
 */
public class GebUriHandler extends URIHandlerImpl {

	public static final String DIAGRAM_SUFFIX = "diag";

	@Override
	public boolean canHandle(URI uri) {
		return uri.fileExtension() != null && uri.fileExtension().endsWith(DIAGRAM_SUFFIX);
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
