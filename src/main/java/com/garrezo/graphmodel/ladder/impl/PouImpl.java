/*
 * POU impl: name, kind, language, return type, interface and body worksheets, each read or written
 * by feature name. The type and lang values come back as Java enum constants because
 * LadderPackageImpl binds them to the literals.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouInterface;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.graphmodel.ladder.Worksheet;

import org.eclipse.emf.common.util.EList;

public class PouImpl extends ModelObjectImpl implements Pou {
	@Override
	public String getName() {
		return get("name");
	}

	@Override
	public void setName(String name) {
		set("name", name);
	}

	@Override
	public PouTypeEnum getType() {
		// The cast to PouTypeEnum holds only after LadderPackageImpl.setLiterals has run.
		return get("type");
	}

	@Override
	public void setType(PouTypeEnum type) {
		set("type", type);
	}

	@Override
	public PouLangEnum getLang() {
		// The cast to PouLangEnum holds only after LadderPackageImpl.setLiterals has run.
		return get("lang");
	}

	@Override
	public void setLang(PouLangEnum lang) {
		set("lang", lang);
	}

	@Override
	public String getDatatype() {
		return get("datatype");
	}

	@Override
	public void setDatatype(String datatype) {
		set("datatype", datatype);
	}

	@Override
	public PouInterface getPouInterface() {
		return get("pouInterface");
	}

	@Override
	public void setPouInterface(PouInterface pouInterface) {
		set("pouInterface", pouInterface);
	}

	@Override
	public EList<Worksheet> getBody() {
		return get("body");
	}
}
