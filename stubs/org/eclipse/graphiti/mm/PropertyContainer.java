// Stand-in for Graphiti's PropertyContainer: an element carrying key/value properties.
package org.eclipse.graphiti.mm;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface PropertyContainer extends EObject {
	default EList<Property> getProperties() {
		return MmPackage.list(this, "properties");
	}
}
