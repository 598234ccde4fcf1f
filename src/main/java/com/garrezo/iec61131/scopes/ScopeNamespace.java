/*
 * Holds one level of the block chooser's tree: POU specifications keyed by name in insertion
 * order, and an ordered list of child folders. Each folder made through addNamespace shares its
 * parent's scope and is never hidden, so only a scope's root can carry the hidden flag.
 */
package com.garrezo.iec61131.scopes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A folder of a scope: POU specifications and sub-folders.
 */
public class ScopeNamespace {
	/** "library" or "project" for a scope's root, "category" for a folder of a library. */
	public final String kind;
	public final String name;
	private final ScopeBlockFactory scope;
	private final boolean hidden;
	private final List<ScopeNamespace> namespaces = new ArrayList<>();
	private final Map<String, PouSpecification> pous = new LinkedHashMap<>();

	ScopeNamespace(ScopeBlockFactory scope, String kind, String name, boolean hidden) {
		this.scope = scope;
		this.kind = kind;
		this.name = name;
		this.hidden = hidden;
	}

	public List<ScopeNamespace> getNamespaces() {
		return namespaces;
	}

	/**
	 * Names are not checked, so two folders of the same name stay separate entries.
	 */
	public ScopeNamespace addNamespace(String kind, String name) {
		ScopeNamespace ns = new ScopeNamespace(scope, kind, name, false);
		namespaces.add(ns);
		return ns;
	}

	public boolean isHidden() {
		return hidden;
	}

	public ScopeBlockFactory getScope() {
		return scope;
	}

	public Iterable<String> getPouNames() {
		return pous.keySet();
	}

	public PouSpecification getPou(String name) {
		return pous.get(name);
	}

	public void addPou(PouSpecification pou) {
		// A POU whose name is already present is replaced, but it keeps its first position in the
		// order.
		pous.put(pou.getName(), pou);
	}
}
