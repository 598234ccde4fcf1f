package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The EMF side of the model's enums: name and literal are the constant name, the value its ordinal.
 */
interface ConstantEnumerator extends Enumerator {
	String name();

	int ordinal();

	@Override
	default int getValue() {
		return ordinal();
	}

	@Override
	default String getName() {
		return name();
	}

	@Override
	default String getLiteral() {
		return name();
	}
}
