package com.garrezo.iec61131.dataType;

/**
 * The elementary data types of IEC 61131-3.
 */
public class DataTypeRegistry {
	private static final String[] TYPES = ("BOOL SINT INT DINT LINT USINT UINT UDINT ULINT REAL LREAL TIME DATE "
			+ "TIME_OF_DAY DATE_AND_TIME STRING WSTRING BYTE WORD DWORD LWORD").split(" ");

	/** The types offered for variables and return types. */
	public static String[] getTypeNames() {
		return TYPES;
	}

	/** The types offered for a function's return value. */
	public static String[] getDataTypeNames() {
		return TYPES;
	}
}
