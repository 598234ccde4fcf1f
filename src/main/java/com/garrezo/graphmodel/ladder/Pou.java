package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A program organisation unit: its interface (variables) and its body, whose first worksheet a diagram shows.
 */
public interface Pou extends EObject {
	String getName();

	void setName(String name);

	PouTypeEnum getType();

	void setType(PouTypeEnum type);

	PouLangEnum getLang();

	void setLang(PouLangEnum lang);

	/** Return type of a FUNCTION, "" otherwise. */
	String getDatatype();

	void setDatatype(String datatype);

	PouInterface getPouInterface();

	void setPouInterface(PouInterface pouInterface);

	EList<Worksheet> getBody();
}
