/*
 * Base of the ladder node impls. Each Gnode accessor here reads or writes, through
 * ModelObjectImpl, the feature named by its string in the node's EClass. So renaming a feature in
 * the loaded package means changing the string here too. Lists and the worksheet have getters
 * only, with no setter.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Worksheet;

import org.eclipse.emf.common.util.EList;

public abstract class GnodeImpl extends ModelObjectImpl implements Gnode {
	@Override
	public String getName() {
		return get("name");
	}

	@Override
	public void setName(String name) {
		set("name", name);
	}

	@Override
	public int getLocalId() {
		return get("localId");
	}

	@Override
	public void setLocalId(int localId) {
		set("localId", localId);
	}

	@Override
	public int getExecOrder() {
		return get("execOrder");
	}

	@Override
	public void setExecOrder(int execOrder) {
		set("execOrder", execOrder);
	}

	@Override
	public String getCompStatus() {
		return get("compStatus");
	}

	@Override
	public void setCompStatus(String compStatus) {
		set("compStatus", compStatus);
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
	public DtPosition getPosition() {
		return get("position");
	}

	@Override
	public void setPosition(DtPosition position) {
		set("position", position);
	}

	@Override
	public DtSize getSize() {
		return get("size");
	}

	@Override
	public void setSize(DtSize size) {
		set("size", size);
	}

	@Override
	public Worksheet getWorksheet() {
		// There is no setter; a node's worksheet changes through the model, not through this
		// class.
		return get("worksheet");
	}

	@Override
	public EList<ConnPointIn> getConnsIn() {
		// The model's own list, as eGet returns it for a many-valued feature, so adding or
		// removing pins happens on it directly.
		return get("connsIn");
	}

	@Override
	public EList<ConnPointOut> getConnsOut() {
		return get("connsOut");
	}
}
