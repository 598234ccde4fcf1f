package com.garrezo.graphmodel.ladder;

import com.garrezo.graphmodel.ladder.impl.LadderPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * The ladder model's package, loaded from ladder.ecore. Its classifier ids follow the order of that file.
 */
public interface LadderPackage extends EPackage {
	LadderPackage eINSTANCE = LadderPackageImpl.init();

	EClass getContact();

	EClass getCoil();

	EClass getReturn();

	EClass getJump();

	EClass getLabel();

	EClass getConnectorBegin();

	EClass getConnectorEnd();

	EClass getVarRef();

	EClass getExpression();

	EClass getAnnotation();
}
