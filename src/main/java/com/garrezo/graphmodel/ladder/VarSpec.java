package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.ecore.EObject;

/**
 * A declared variable of a POU.
 */
public interface VarSpec extends EObject {
	String getName();

	void setName(String name);

	String getDatatype();

	void setDatatype(String datatype);

	/** The name of an {@link com.garrezo.graphmodel.EIecVarType}, e.g. "VAR". */
	String getType();

	void setType(String type);

	String getInit();

	void setInit(String init);

	/** The AT location. */
	String getAt();

	void setAt(String at);

	String getComment();

	void setComment(String comment);

	boolean isConstant();

	void setConstant(boolean constant);

	boolean isRetain();

	void setRetain(boolean retain);
}
