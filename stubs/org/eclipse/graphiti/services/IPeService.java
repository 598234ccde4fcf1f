// Stand-in for Graphiti's IPeService.
package org.eclipse.graphiti.services;

import static org.eclipse.graphiti.mm.MmPackage.create;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.Property;
import org.eclipse.graphiti.mm.PropertyContainer;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IPeService extends IPeCreateService {
	/** Removes pe with its children, anchors and graphics algorithms, their links and the connections of the removed
	 * anchors. */
	default void deletePictogramElement(PictogramElement pe) {
		List<EObject> tree = new ArrayList<>();
		tree.add(pe);
		pe.eAllContents().forEachRemaining(tree::add);
		for (EObject o : tree) {
			if (o instanceof Anchor a)
				for (Connection c : getAllConnections(a))
					deletePictogramElement(c);
			if (o instanceof PictogramElement e && e.getLink() != null)
				EcoreUtil.remove(e.getLink());
		}
		if (pe instanceof Connection c) {
			c.setStart(null);
			c.setEnd(null);
		}
		EcoreUtil.remove(pe);
	}

	/** The incoming and outgoing connections. */
	default List<Connection> getAllConnections(Anchor anchor) {
		List<Connection> all = new ArrayList<>(anchor.getIncomingConnections());
		all.addAll(anchor.getOutgoingConnections());
		return all;
	}

	/** The property of that key, null if none. */
	default Property getProperty(PropertyContainer container, String key) {
		for (Property p : container.getProperties())
			if (key.equals(p.getKey()))
				return p;
		return null;
	}

	/** The value of that property, null if none. */
	default String getPropertyValue(PropertyContainer container, String key) {
		Property p = getProperty(container, key);
		return p == null ? null : p.getValue();
	}

	/** Creates or overwrites the property. */
	default void setPropertyValue(PropertyContainer container, String key, String value) {
		Property p = getProperty(container, key);
		if (p == null) {
			p = create(MmPackage.PROPERTY);
			p.setKey(key);
			container.getProperties().add(p);
		}
		p.setValue(value);
	}
}
