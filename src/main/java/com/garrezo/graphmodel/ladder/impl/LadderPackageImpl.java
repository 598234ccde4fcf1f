/*
 * Builds the ladder EPackage at run time. It loads ladder.ecore from the class path, moves its
 * classifiers into a new package whose factory is LadderFactoryImpl, and binds the enum literals
 * to the Java constants. It then registers the package by nsURI and maps .fbd files to UTF-8 XMI.
 * init is meant to run once, through LadderPackage.eINSTANCE. The named getters look their EClass
 * up again on each call.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class LadderPackageImpl extends EPackageImpl implements LadderPackage {
	/**
	 * Private: init makes the instance and gives it the reflective factory.
	 */
	private LadderPackageImpl() {
		super(new LadderFactoryImpl());
	}

	/**
	 * Loads the package from ladder.ecore and registers it, and the XMI resources of the .fbd POU files (UTF-8).
	 */
	public static LadderPackage init() {
		ResourceSet rs = new ResourceSetImpl();
		// Lets this private ResourceSet read .ecore files.
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		// ladder.ecore sits next to LadderPackage on the class path.
		Resource r = rs.getResource(URI.createURI(LadderPackage.class.getResource("ladder.ecore").toString()), true);
		// Resolves the cross-references before the classifiers leave their loaded package.
		EcoreUtil.resolveAll(r);
		EPackage loaded = (EPackage) r.getContents().get(0);
		LadderPackageImpl p = new LadderPackageImpl();
		p.setName(loaded.getName());
		p.setNsURI(loaded.getNsURI());
		p.setNsPrefix(loaded.getNsPrefix());
		// addAll moves the classifiers, since each has one containing package, so the loaded
		// package is left empty.
		p.getEClassifiers().addAll(loaded.getEClassifiers());
		// After this, enum attributes read as PouTypeEnum and PouLangEnum constants instead of
		// generic literals.
		p.setLiterals("PouTypeEnum", PouTypeEnum.values());
		p.setLiterals("PouLangEnum", PouLangEnum.values());
		// Gives the package its own resource at its nsURI.
		p.createResource(p.getNsURI());
		// Files naming this nsURI now resolve to this package and so to its factory.
		EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		// The global registry maps every .fbd file to an XMI resource written in UTF-8.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("fbd", (Resource.Factory) uri -> {
			XMIResourceImpl res = new XMIResourceImpl(uri);
			res.setEncoding("UTF-8");
			return res;
		});
		return p;
	}

	private void setLiterals(String eEnum, Enumerator[] values) {
		// Each Java constant needs a literal of the same name in ladder.ecore, or getEEnumLiteral
		// gives null and setInstance throws.
		for (Enumerator v : values) {
			((EEnum) getEClassifier(eEnum)).getEEnumLiteral(v.getName()).setInstance(v);
		}
	}

	private EClass eClass(String name) {
		// Null when ladder.ecore has no classifier of that name.
		return (EClass) getEClassifier(name);
	}

	@Override
	public EClass getContact() {
		return eClass("Contact");
	}

	@Override
	public EClass getCoil() {
		return eClass("Coil");
	}

	@Override
	public EClass getReturn() {
		return eClass("Return");
	}

	@Override
	public EClass getJump() {
		return eClass("Jump");
	}

	@Override
	public EClass getLabel() {
		return eClass("Label");
	}

	@Override
	public EClass getConnectorBegin() {
		return eClass("ConnectorBegin");
	}

	@Override
	public EClass getConnectorEnd() {
		return eClass("ConnectorEnd");
	}

	@Override
	public EClass getVarRef() {
		return eClass("VarRef");
	}

	@Override
	public EClass getExpression() {
		return eClass("Expression");
	}

	@Override
	public EClass getAnnotation() {
		return eClass("Annotation");
	}
}
