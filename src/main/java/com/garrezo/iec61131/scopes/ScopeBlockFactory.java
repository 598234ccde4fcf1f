package com.garrezo.iec61131.scopes;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.iec61131.LibraryDescriptor;
import com.garrezo.iec61131.dataType.PouKind;
import com.garrezo.iec61131.scopes.PouSpecification.Part;

import java.util.Arrays;

import org.eclipse.emf.ecore.EClass;

/**
 * The scope of a project or library as the block chooser browses it: a tree of POU specifications.
 */
public class ScopeBlockFactory extends Scope {
	private final String name;
	private final LibraryDescriptor library;
	private final ScopeNamespace namespace;

	/**
	 * @param library
	 *            null for a project
	 * @param hidden
	 *            the chooser skips the scope (a project that doesn't exist)
	 */
	public ScopeBlockFactory(String name, LibraryDescriptor library, boolean hidden) {
		this.name = name;
		this.library = library;
		namespace = new ScopeNamespace(this, library != null ? "library" : "project", name, hidden);
	}

	/** Namespaces of these kinds are the inside of a POU, not folders. */
	public static boolean isPouType(String kind) {
		return Arrays.stream(PouKind.values()).anyMatch(k -> k.name().equalsIgnoreCase(kind));
	}

	/**
	 * A new detached block calling the POU: one pin per part, EN/ENO first (hidden unless {@code enEnoVisible})
	 * when it has inputs and outputs.
	 */
	public static Block createBlock(PouSpecification spec, boolean enEnoVisible) {
		LadderFactory f = LadderFactory.eINSTANCE;
		Block block = (Block) f.create((EClass) LadderPackage.eINSTANCE.getEClassifier("Block"));
		block.setName(spec.getName());
		block.setFb(spec.getKind() == PouKind.FUNCTION_BLOCK);
		block.setExtensible(spec.isExtensible());
		for (Part p : spec.getParts()) {
			ConnPoint pin = p.output() ? f.createConnPointOut() : f.createConnPointIn();
			pin.setName(p.name());
			if (pin instanceof ConnPointOut out) {
				block.getConnsOut().add(out);
			} else {
				block.getConnsIn().add((ConnPointIn) pin);
			}
		}
		if (ModelUtils.blockHasEnEnoVisible(block) != null) {
			ModelUtils.blockSetEnEno(block, true);
			block.getConnsIn().get(0).setHidden(!enEnoVisible);
			block.getConnsOut().get(0).setHidden(!enEnoVisible);
		}
		return block;
	}

	public ScopeNamespace getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public boolean isLibrary() {
		return library != null;
	}

	/** Its POUs come from a library. */
	public boolean isFromLibrary() {
		return isLibrary();
	}

	/** Null for a project. */
	public LibraryDescriptor getLibraryDescriptor() {
		return library;
	}

	public boolean hasHelp() {
		return getHelpPath() != null;
	}

	public String getHelpPath() {
		return library == null ? null : library.getHelpPath();
	}
}
