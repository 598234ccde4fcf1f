/*
 * One sheet of a POU body, holding its ladder nodes.
 */
package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Worksheet extends EObject {
	Pou getPou();

	EList<Gnode> getGnodes();
}
