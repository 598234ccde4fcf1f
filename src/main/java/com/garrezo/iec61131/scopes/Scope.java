package com.garrezo.iec61131.scopes;

import com.garrezo.iec61131.dataType.DataTypeContext;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The result of compiling a project: the build result of each POU file and where the runtime finds them.
 */
public class Scope {
	private final Map<URI, DataTypeContext> contexts = new HashMap<>();
	private final List<String> pouFiles = new ArrayList<>();
	private final Map<String, Constellation> constellations = new HashMap<>();

	/** The build result of the POU file at that location ({@code IFile.getRawLocationURI()}), or null. */
	public DataTypeContext getDataTypeContext(URI location) {
		return contexts.get(location);
	}

	/** Each compiled POU file gets the next runtime index. */
	public void addDataTypeContext(URI location, String fileName, DataTypeContext context) {
		contexts.put(location, context);
		pouFiles.add(fileName);
	}

	/** The project's constellation, by project name. */
	public Map<String, Constellation> getConstellations() {
		return constellations;
	}

	/** The runtime index of the POU compiled from the file of that name (e.g. "main.fbd"), or -1. */
	public int getPouIndex(String resourceName) {
		return pouFiles.indexOf(resourceName);
	}
}
