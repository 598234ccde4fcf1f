package com.garrezo.graphmodel;

import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;

/**
 * Brings a loaded POU up to the current model: an interface, and ids for nodes and links that have none.
 */
public class ModelMigration {
	public static void migrateIfNeeded(Pou pou) {
		if (pou.getPouInterface() == null) {
			pou.setPouInterface(LadderFactory.eINSTANCE.createPouInterface());
		}
		for (Gnode n : ModelUtils.all(pou, Gnode.class)) {
			if (n.getLocalId() == 0) {
				n.setLocalId(ModelUtils.nextLocalId(pou));
			}
		}
		for (Link l : ModelUtils.all(pou, Link.class)) {
			if (l.getLinkId() == 0) {
				l.setLinkId(ModelUtils.nextLinkId(pou));
			}
		}
	}
}
