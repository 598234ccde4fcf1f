// Stand-in for Graphiti's Property: a String key/value pair of a PropertyContainer.
package org.eclipse.graphiti.mm;

import org.eclipse.emf.ecore.EObject;

public interface Property extends EObject {
	default String getKey() {
		return (String) MmPackage.get(this, "key");
	}

	default String getValue() {
		return (String) MmPackage.get(this, "value");
	}

	default void setKey(String key) {
		MmPackage.set(this, "key", key);
	}

	default void setValue(String value) {
		MmPackage.set(this, "value", value);
	}
}
