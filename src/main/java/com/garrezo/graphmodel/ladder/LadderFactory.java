/*
 * Typed creators for eight model classes; eINSTANCE is the factory of LadderPackage.eINSTANCE, so
 * reading it first loads and registers the package.
 */
package com.garrezo.graphmodel.ladder;

import org.eclipse.emf.ecore.EFactory;

public interface LadderFactory extends EFactory {
	LadderFactory eINSTANCE = (LadderFactory) LadderPackage.eINSTANCE.getEFactoryInstance();

	Pou createPou();

	PouInterface createPouInterface();

	VarSpec createVarSpec();

	Worksheet createWorksheet();

	Rail createRail();

	ConnPointIn createConnPointIn();

	ConnPointOut createConnPointOut();

	Link createLink();
}
