package com.garrezo.iec61131.scopes;

import com.garrezo.iec61131.compiler.ProjectCompiler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The scopes of the workspace's projects and of the loaded libraries, by name.
 */
public class ScopeManager {
	private static final ScopeManager INSTANCE = new ScopeManager();
	private final Map<String, ScopeBlockFactory> scopes = new LinkedHashMap<>();
	private boolean compiling;
	private boolean compiled;

	public static ScopeManager getInstance() {
		return INSTANCE;
	}

	/** A build has finished and none is running. */
	public boolean isCompiled() {
		return compiled && !compiling;
	}

	public boolean isCompiling() {
		return compiling;
	}

	public boolean hasScope(String name) {
		return scopes.containsKey(name);
	}

	/** The scope of that name; a project without one gets its scope made from its files, not compiled. */
	public ScopeBlockFactory getScope(String name) {
		return scopes.computeIfAbsent(name, n -> ProjectCompiler.build(n, false));
	}

	public ScopeBlockFactory getProject(String name) {
		return getScope(name);
	}

	public void addScope(ScopeBlockFactory scope) {
		scopes.put(scope.getName(), scope);
	}

	/** A new set of the loaded libraries' names, then the project's own with {@code withProject}. */
	public LinkedHashSet<String> getVisibleLibraries(String project, boolean withProject) {
		LinkedHashSet<String> names = new LinkedHashSet<>();
		scopes.values().stream().filter(ScopeBlockFactory::isLibrary).forEach(s -> names.add(s.getName()));
		if (withProject) {
			names.add(project);
		}
		return names;
	}

	/** Compiles the project anew; its constellation id is its place among the scopes. */
	public void compile(String project) {
		compiling = true;
		try {
			ScopeBlockFactory scope = ProjectCompiler.build(project, true);
			addScope(scope);
			scope.getConstellations().put(project, new Constellation(new ArrayList<>(scopes.keySet()).indexOf(project)));
			compiled = true;
		} finally {
			compiling = false;
		}
	}
}
