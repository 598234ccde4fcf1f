package com.garrezo.graphmodel;

/**
 * IEC 61131-3 variable section; {@code VarSpec.getType()} holds the constant name.
 */
public enum EIecVarType {
	VAR, VAR_INPUT, VAR_OUTPUT, VAR_IN_OUT, VAR_EXTERNAL, VAR_TEMP, GLOBAL
}
