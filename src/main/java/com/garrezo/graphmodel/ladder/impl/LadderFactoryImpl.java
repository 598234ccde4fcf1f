/*
 * Makes the ladder model's objects by pairing each EClass with a same-named Impl class found by
 * reflection, then binding the instance to that EClass. It also turns attribute strings into
 * values: enum literals become their Java constants, and "a,b" pairs become DtSize or DtPosition.
 * The typed create methods look their EClass up by name in this factory's package and pass it to
 * the reflective create.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouInterface;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.graphmodel.ladder.Worksheet;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the impl class of each model class ({@code <name>Impl} in this package) and reads and writes
 * {@link DtPosition} ("x,y") and {@link DtSize} ("w,h").
 */
public class LadderFactoryImpl extends EFactoryImpl implements LadderFactory {
	@Override
	public EObject create(EClass eClass) {
		// EClass Rail gives com.garrezo.graphmodel.ladder.impl.RailImpl. A missing class, or an
		// abstract one such as GnodeImpl, throws a ReflectiveOperationException, which is rethrown
		// as IllegalArgumentException.
		try {
			ModelObjectImpl o = (ModelObjectImpl) Class.forName(getClass().getPackageName() + "." + eClass.getName() + "Impl")
					.getDeclaredConstructor().newInstance();
			// ModelObjectImpl's get and set resolve feature names through eClass(), which this
			// call sets.
			o.eSetClass(eClass);
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("not a concrete ladder class: " + eClass.getName(), e);
		}
	}

	@Override
	public Object createFromString(EDataType type, String value) {
		if (value == null) {
			return null;
		}
		if (type instanceof EEnum) {
			// Returns the Java constant that LadderPackageImpl.setLiterals bound to the literal,
			// not the EEnumLiteral itself.
			return ((EEnumLiteral) super.createFromString(type, value)).getInstance();
		}
		// Other types are read as "a,b": " 3, 7" gives 3 and 7. A value with no comma or with a
		// non-integer part throws a runtime exception.
		String[] v = value.split(",");
		int a = Integer.parseInt(v[0].trim());
		int b = Integer.parseInt(v[1].trim());
		// DtSize for the size type, DtPosition for every other non-enum data type.
		return type.getInstanceClass() == DtSize.class ? new DtSize(a, b) : new DtPosition(a, b);
	}

	@Override
	public String convertToString(EDataType type, Object value) {
		// The strings it writes must be in the "a,b" form that createFromString parses back.
		return value == null ? null : value.toString();
	}

	@SuppressWarnings("unchecked")
	private <T> T create(String eClass) {
		// The result type is inferred from the caller, so a wrong class name surfaces as
		// ClassCastException at the call site.
		return (T) create((EClass) getEPackage().getEClassifier(eClass));
	}

	@Override
	public Pou createPou() {
		return create("Pou");
	}

	@Override
	public PouInterface createPouInterface() {
		return create("PouInterface");
	}

	@Override
	public VarSpec createVarSpec() {
		return create("VarSpec");
	}

	@Override
	public Worksheet createWorksheet() {
		return create("Worksheet");
	}

	@Override
	public Rail createRail() {
		return create("Rail");
	}

	@Override
	public ConnPointIn createConnPointIn() {
		return create("ConnPointIn");
	}

	@Override
	public ConnPointOut createConnPointOut() {
		return create("ConnPointOut");
	}

	@Override
	public Link createLink() {
		return create("Link");
	}
}
