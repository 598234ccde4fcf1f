/*
 * Link impl: the id, the source output, the target input and the bend points, each stored as a
 * named feature of the dynamic object.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Link;

import org.eclipse.emf.common.util.EList;

public class LinkImpl extends ModelObjectImpl implements Link {
	@Override
	public int getLinkId() {
		return get("linkId");
	}

	@Override
	public void setLinkId(int linkId) {
		set("linkId", linkId);
	}

	@Override
	public ConnPointOut getSrc() {
		return get("src");
	}

	@Override
	public void setSrc(ConnPointOut src) {
		set("src", src);
	}

	@Override
	public ConnPointIn getTarget() {
		return get("target");
	}

	@Override
	public void setTarget(ConnPointIn target) {
		set("target", target);
	}

	@Override
	public EList<DtPosition> getBendPoints() {
		// The model's own list; edits change the stored bend points directly.
		return get("bendPoints");
	}
}
