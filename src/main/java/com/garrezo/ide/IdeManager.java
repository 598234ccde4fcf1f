package com.garrezo.ide;

import com.garrezo.iec61131.scopes.Scope;
import com.garrezo.iec61131.scopes.ScopeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The IDE's scopes and builds.
 */
public class IdeManager {
	private final ScopeManager scopeManager = ScopeManager.getInstance();
	private final List<BuildEventListener> listeners = new ArrayList<>();

	/** The project's scope, or null before it is built or browsed. */
	public Scope getScope(String projectName) {
		return scopeManager.hasScope(projectName) ? scopeManager.getScope(projectName) : null;
	}

	public void addBuildEventListener(BuildEventListener listener) {
		listeners.add(listener);
	}

	public void removeBuildEventListener(BuildEventListener listener) {
		listeners.remove(listener);
	}

	public ScopeManager getScopeManager() {
		return scopeManager;
	}

	/** The libraries are kept by the same manager as the projects. */
	public ScopeManager getLibraryManager() {
		return scopeManager;
	}

	/** Builds the project (the IDE's build command): the listeners hear of the start, the result and the end. */
	public void build(String projectName) {
		tell(l -> l.prePostBuildEvent(projectName, true));
		scopeManager.compile(projectName);
		tell(l -> l.projectCompiled(projectName));
		tell(l -> l.prePostBuildEvent(projectName, false));
	}

	private void tell(Consumer<BuildEventListener> event) {
		new ArrayList<>(listeners).forEach(event);
	}
}
