package com.garrezo.iec61131.scopes;

import com.garrezo.iec61131.dataType.PouKind;

/**
 * The callable interface of a POU: its kind and its parts (inputs and outputs).
 */
public class PouSpecification {
	public record Part(String name, String type, boolean output) {
	}

	public record Help(boolean isAvailable) {
	}

	private final ScopeBlockFactory scope;
	private final String name;
	private final PouKind kind;
	private final boolean extensible;
	private final String comment;
	private final Part[] parts;

	/**
	 * @param extensible
	 *            inputs can be added after the last one (ADD, AND, ...)
	 */
	public PouSpecification(ScopeBlockFactory scope, String name, PouKind kind, boolean extensible, String comment, Part[] parts) {
		this.scope = scope;
		this.name = name;
		this.kind = kind;
		this.extensible = extensible;
		this.comment = comment;
		this.parts = parts;
	}

	/** Programs run as tasks and are never called from a POU. */
	public boolean isInternal() {
		return kind == PouKind.PROGRAM;
	}

	public PouKind getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}

	/** Help on the POU is a section of its scope's help document. */
	public Help getHelp() {
		return new Help(scope.hasHelp());
	}

	public Part[] getParts() {
		return parts;
	}

	public boolean isExtensible() {
		return extensible;
	}
}
