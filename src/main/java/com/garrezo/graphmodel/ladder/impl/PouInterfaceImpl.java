/*
 * Holds the variables; getVars returns the model's own list, which is edited in place.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.PouInterface;
import com.garrezo.graphmodel.ladder.VarSpec;

import org.eclipse.emf.common.util.EList;

public class PouInterfaceImpl extends ModelObjectImpl implements PouInterface {
	@Override
	public EList<VarSpec> getVars() {
		return get("vars");
	}
}
