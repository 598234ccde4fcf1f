package com.garrezo.graphmodel.ladder;

public interface CoilContact extends Gnode {
	/** The code drawn in the symbol: " ", "/", "S", "R", "P" or "N". */
	String getCType();

	void setCType(String cType);
}
