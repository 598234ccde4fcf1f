// Stand-in for Graphiti's Anchor.
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface Anchor extends PictogramElement {
	default AnchorContainer getParent() {
		return (AnchorContainer) eContainer();
	}

	/** The connections whose end is this anchor. */
	default EList<Connection> getIncomingConnections() {
		return MmPackage.list(this, "incomingConnections");
	}

	/** The connections whose start is this anchor. */
	default EList<Connection> getOutgoingConnections() {
		return MmPackage.list(this, "outgoingConnections");
	}
}
