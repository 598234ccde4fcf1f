package com.garrezo.iec61131.scopes;

/**
 * A project's place in the PLC runtime.
 */
public class Constellation {
	public final int id;

	Constellation(int id) {
		this.id = id;
	}
}
