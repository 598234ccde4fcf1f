/*
 * The three kinds of POU that specifications distinguish.
 */
package com.garrezo.iec61131.dataType;

public enum PouKind {
	PROGRAM, FUNCTION_BLOCK, FUNCTION
}
