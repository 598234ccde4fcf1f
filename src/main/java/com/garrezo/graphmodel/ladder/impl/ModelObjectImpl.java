package com.garrezo.graphmodel.ladder.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the model's objects: a dynamic EMF object whose features are read and written by name.
 */
public abstract class ModelObjectImpl extends DynamicEObjectImpl {
	@SuppressWarnings("unchecked")
	protected <T> T get(String feature) {
		return (T) eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}
}
