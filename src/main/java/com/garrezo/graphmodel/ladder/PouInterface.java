/*
 * Holds a POU's declared variables as one list.
 */
package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface PouInterface extends EObject {
	EList<VarSpec> getVars();
}
