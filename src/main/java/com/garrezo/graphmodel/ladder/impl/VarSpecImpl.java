/*
 * VarSpec impl: eight properties of a declared variable, each stored as a named feature. Type,
 * init and the AT location stay plain strings rather than parsed values. Constant and retain are
 * booleans.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.VarSpec;

public class VarSpecImpl extends ModelObjectImpl implements VarSpec {
	@Override
	public String getName() {
		return get("name");
	}

	@Override
	public void setName(String name) {
		set("name", name);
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
	public String getType() {
		return get("type");
	}

	@Override
	public void setType(String type) {
		set("type", type);
	}

	@Override
	public String getInit() {
		// The initial value stays as text; nothing here parses it.
		return get("init");
	}

	@Override
	public void setInit(String init) {
		set("init", init);
	}

	@Override
	public String getAt() {
		return get("at");
	}

	@Override
	public void setAt(String at) {
		set("at", at);
	}

	@Override
	public String getComment() {
		return get("comment");
	}

	@Override
	public void setComment(String comment) {
		set("comment", comment);
	}

	@Override
	public boolean isConstant() {
		return get("constant");
	}

	@Override
	public void setConstant(boolean constant) {
		set("constant", constant);
	}

	@Override
	public boolean isRetain() {
		return get("retain");
	}

	@Override
	public void setRetain(boolean retain) {
		set("retain", retain);
	}
}
