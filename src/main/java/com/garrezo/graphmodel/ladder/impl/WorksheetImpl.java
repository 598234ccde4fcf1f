/*
 * Worksheet impl: its POU and its nodes, both read by feature name.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Worksheet;

import org.eclipse.emf.common.util.EList;

public class WorksheetImpl extends ModelObjectImpl implements Worksheet {
	@Override
	public Pou getPou() {
		return get("pou");
	}

	@Override
	public EList<Gnode> getGnodes() {
		return get("gnodes");
	}
}
