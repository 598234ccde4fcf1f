// Stand-in for Graphiti's Connection: a line from a start to an end anchor, owned by the diagram.
package org.eclipse.graphiti.mm.pictograms;

import static org.eclipse.graphiti.mm.MmPackage.get;
import static org.eclipse.graphiti.mm.MmPackage.set;

public interface Connection extends PictogramElement {
	default Diagram getParent() {
		return (Diagram) eContainer();
	}

	default Anchor getStart() {
		return (Anchor) get(this, "start");
	}

	/** Also puts this connection in the anchor's outgoing connections (and out of the old one's). */
	default void setStart(Anchor anchor) {
		set(this, "start", anchor);
	}

	default Anchor getEnd() {
		return (Anchor) get(this, "end");
	}

	/** Also puts this connection in the anchor's incoming connections (and out of the old one's). */
	default void setEnd(Anchor anchor) {
		set(this, "end", anchor);
	}
}
