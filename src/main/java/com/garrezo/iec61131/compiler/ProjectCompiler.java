/*
 * Walks the project folder in sorted path order and turns the .fbd, .st and .il files into
 * specifications in the scope's root folder. For .st and .il files, the declarations are found by
 * regular expressions once comments are stripped. A project that does not exist yields an empty,
 * hidden scope. With compile, each .fbd file also gets its build result stored, and the order of
 * the walk fixes its runtime index.
 */
package com.garrezo.iec61131.compiler;

import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.iec61131.dataType.PouKind;
import com.garrezo.iec61131.scopes.PouSpecification;
import com.garrezo.iec61131.scopes.PouSpecification.Part;
import com.garrezo.iec61131.scopes.ScopeBlockFactory;
import com.garrezo.util.StringUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * A workspace project's scope, made from its POU files: the ladder POUs (.fbd, read through EMF) and the
 * declarations of the textual ones (.st, .il).
 */
public class ProjectCompiler {
	/**
	 * Gives the kind, the name and, as in FUNCTION F : REAL, the return type; only the first match
	 * in a file is used.
	 */
	private static final Pattern HEADER = Pattern.compile("\\b(PROGRAM|FUNCTION_BLOCK|FUNCTION)\\s+(\\w+)(?:\\s*:\\s*(\\w+))?");
	/**
	 * Only interface sections are read; DOTALL lets a section span lines, and the lazy body stops
	 * at its first END_VAR.
	 */
	private static final Pattern SECTION = Pattern.compile("\\b(VAR_INPUT|VAR_OUTPUT|VAR_IN_OUT)\\b(.*?)\\bEND_VAR", Pattern.DOTALL);
	/**
	 * In a body like x, y : INT; one match yields the names x, y and the type INT.
	 */
	private static final Pattern DECLARATION = Pattern.compile("([\\w\\s,]+):\\s*(\\w+)");

	/** With {@code compile}, the scope also holds the build result of each ladder POU. */
	public static ScopeBlockFactory build(String name, boolean compile) {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		ScopeBlockFactory scope = new ScopeBlockFactory(name, null, !project.exists());
		if (!project.exists()) {
			return scope;
		}
		LadderPackage.eINSTANCE.getName(); // registers the .fbd resources
		ResourceSet rs = new ResourceSetImpl();
		Path dir = project.getLocation().toFile().toPath();
		try (Stream<Path> walk = Files.walk(dir)) {
			for (Path path : (Iterable<Path>) walk.sorted()::iterator) {
				String fileName = path.getFileName().toString();
				List<Part> parts = new ArrayList<>();
				if (fileName.endsWith(".fbd")) {
					Pou pou = (Pou) rs.getResource(URI.createFileURI(path.toString()), true).getContents().get(0);
					for (VarSpec v : pou.getPouInterface().getVars()) {
						addParts(parts, v.getType(), v.getName(), v.getDatatype());
					}
					// valueOf throws IllegalArgumentException unless the ladder type's name is one
					// of the PouKind constants.
					addPou(scope, pou.getName(), PouKind.valueOf(pou.getType().name()), pou.getDatatype(), fileName, parts);
					if (compile) {
						// The workspace file's raw location URI becomes the key that
						// getDataTypeContext looks up.
						IFile file = project.getFile(new org.eclipse.core.runtime.Path(dir.relativize(path).toString()));
						scope.addDataTypeContext(file.getRawLocationURI(), fileName, BuildRules.compile(pou));
					}
				} else if (fileName.endsWith(".st") || fileName.endsWith(".il")) {
					// Block comments are dropped first, across lines as well, so commented-out
					// declarations are not read.
					String text = Files.readString(path, StringUtil.CHARSET).replaceAll("(?s)\\(\\*.*?\\*\\)", "");
					Matcher h = HEADER.matcher(text);
					Matcher s = SECTION.matcher(text);
					while (s.find()) {
						Matcher d = DECLARATION.matcher(s.group(2));
						while (d.find()) {
							for (String var : d.group(1).split(",")) {
								addParts(parts, s.group(1), var.trim(), d.group(2));
							}
						}
					}
					// A file with no header adds nothing.
					if (h.find()) {
						addPou(scope, h.group(2), PouKind.valueOf(h.group(1)), h.group(3), fileName, parts);
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return scope;
	}

	/**
	 * A VAR_IN_OUT variable yields both an input and an output of that name; any other section
	 * adds nothing.
	 */
	private static void addParts(List<Part> parts, String section, String name, String type) {
		if ("VAR_INPUT".equals(section) || "VAR_IN_OUT".equals(section)) {
			parts.add(new Part(name, type, false));
		}
		if ("VAR_OUTPUT".equals(section) || "VAR_IN_OUT".equals(section)) {
			parts.add(new Part(name, type, true));
		}
	}

	/** A function returns its value through its first output, OUT. */
	private static void addPou(ScopeBlockFactory scope, String name, PouKind kind, String retType, String fileName, List<Part> parts) {
		if (kind == PouKind.FUNCTION) {
			parts.add(0, new Part("OUT", retType, true));
		}
		// A later POU of the same name replaces the earlier one, since the folder keys its POUs by
		// name.
		scope.getNamespace().addPou(new PouSpecification(scope, name, kind, false, fileName, parts.toArray(new Part[0])));
	}
}
