/*
 * Shared base of the coil and contact impls, adding one feature, cType.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.CoilContact;

public abstract class CoilContactImpl extends GnodeImpl implements CoilContact {
	@Override
	public String getCType() {
		return get("cType");
	}

	@Override
	public void setCType(String cType) {
		set("cType", cType);
	}
}
