package com.garrezo.graphmodel.ladder;

/**
 * The language of a POU; each literal is its abbreviation.
 */
public enum PouLangEnum implements ConstantEnumerator {
	LD, FBD, ST, IL;

	/** Graphical POUs are ladder models in .fbd files, the others text files. */
	public boolean isGraphical() {
		return this == LD || this == FBD;
	}
}
