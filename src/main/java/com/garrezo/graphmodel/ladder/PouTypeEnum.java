package com.garrezo.graphmodel.ladder;

/**
 * The kind of a POU; each literal equals its constant name.
 */
public enum PouTypeEnum implements ConstantEnumerator {
	PROGRAM, FUNCTION_BLOCK, FUNCTION
}
