// Stand-in for Graphiti's pictogram metamodel: the EPackage built in Java, its factory and the EObject classes.
package org.eclipse.graphiti.mm;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FixPointAnchor;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.PictogramsFactory;
import org.eclipse.graphiti.mm.pictograms.Shape;

import static org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN;
import static org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN_OBJECT;
import static org.eclipse.emf.ecore.EcorePackage.Literals.EDOUBLE_OBJECT;
import static org.eclipse.emf.ecore.EcorePackage.Literals.EINT;
import static org.eclipse.emf.ecore.EcorePackage.Literals.EINTEGER_OBJECT;
import static org.eclipse.emf.ecore.EcorePackage.Literals.EJAVA_OBJECT;
import static org.eclipse.emf.ecore.EcorePackage.Literals.EOBJECT;
import static org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING;

/**
 * Builds the metamodel in one static block as a single dynamic EPackage with one namespace URI.
 * Graphiti's generated metamodel spreads the pictogram, algorithm and style classes over
 * subpackages with their own namespace URIs, so a diagram saved with this stub names other types
 * than Graphiti's. It also has fewer classes and features, with no styles, images or box-relative
 * anchors, for example. Its objects are DynamicEObjectImpl instances whose features get, set and
 * list reach by name.
 */
public final class MmPackage {
	private static final EcoreFactory F = EcoreFactory.eINSTANCE;
	private static final Map<EClass, Supplier<DynamicEObjectImpl>> MAKERS = new HashMap<>();
	public static final EPackage PACKAGE = F.createEPackage();
	public static final PictogramsFactory FACTORY = new Factory();

	public static final EClass PICTOGRAM_LINK, PROPERTY, POINT, COLOR, FONT, SHAPE, CONTAINER_SHAPE, DIAGRAM,
			FIX_POINT_ANCHOR, CHOPBOX_ANCHOR, FREE_FORM_CONNECTION, RECTANGLE, ROUNDED_RECTANGLE, ELLIPSE, POLYLINE,
			TEXT, MULTI_TEXT;

	static {
		PACKAGE.setName("mm");
		PACKAGE.setNsPrefix("mm");
		PACKAGE.setNsURI("http://eclipse.org/graphiti/mm");
		PACKAGE.setEFactoryInstance((Factory) FACTORY);

		POINT = cls("Point", PointImpl::new);
		attrs(POINT, "x", EINT, "y", EINT);
		COLOR = cls("Color", ColorImpl::new);
		attrs(COLOR, "red", EINT, "green", EINT, "blue", EINT);
		FONT = cls("Font", FontImpl::new);
		attrs(FONT, "name", ESTRING, "size", EINT, "italic", EBOOLEAN, "bold", EBOOLEAN);
		PROPERTY = cls("Property", PropertyImpl::new);
		attrs(PROPERTY, "key", ESTRING, "value", ESTRING);

		EClass ga = cls("GraphicsAlgorithm", null);
		attrs(ga, "x", EINT, "y", EINT, "width", EINT, "height", EINT, "filled=true", EBOOLEAN_OBJECT,
				"lineVisible=true", EBOOLEAN_OBJECT, "lineWidth=1", EINTEGER_OBJECT, "transparency=0", EDOUBLE_OBJECT);
		ref(ga, "foreground", COLOR, false, false);
		ref(ga, "background", COLOR, false, false);
		ref(ga, "graphicsAlgorithmChildren", ga, true, true);
		EClass text = cls("AbstractText", null, ga);
		attrs(text, "value", ESTRING, "horizontalAlignment", EJAVA_OBJECT, "verticalAlignment", EJAVA_OBJECT);
		ref(text, "font", FONT, false, false);
		TEXT = cls("Text", TextImpl::new, text);
		MULTI_TEXT = cls("MultiText", MultiTextImpl::new, text);
		RECTANGLE = cls("Rectangle", RectangleImpl::new, ga);
		ROUNDED_RECTANGLE = cls("RoundedRectangle", RoundedRectangleImpl::new, ga);
		attrs(ROUNDED_RECTANGLE, "cornerWidth", EINT, "cornerHeight", EINT);
		ELLIPSE = cls("Ellipse", EllipseImpl::new, ga);
		POLYLINE = cls("Polyline", PolylineImpl::new, ga);
		ref(POLYLINE, "points", POINT, true, true);

		EClass pe = cls("PictogramElement", null);
		attrs(pe, "active=true", EBOOLEAN);
		ref(pe, "graphicsAlgorithm", ga, true, false);
		ref(pe, "properties", PROPERTY, true, true);
		PICTOGRAM_LINK = cls("PictogramLink", PictogramLinkImpl::new);
		opposite(ref(pe, "link", PICTOGRAM_LINK, false, false), ref(PICTOGRAM_LINK, "pictogramElement", pe, false, false));
		ref(PICTOGRAM_LINK, "businessObjects", EOBJECT, false, true);
		EClass anchor = cls("Anchor", null, pe);
		EClass connection = cls("Connection", null, pe);
		opposite(ref(anchor, "outgoingConnections", connection, false, true), ref(connection, "start", anchor, false, false));
		opposite(ref(anchor, "incomingConnections", connection, false, true), ref(connection, "end", anchor, false, false));
		FIX_POINT_ANCHOR = cls("FixPointAnchor", FixPointAnchorImpl::new, anchor);
		attrs(FIX_POINT_ANCHOR, "useAnchorLocationAsConnectionEndpoint", EBOOLEAN);
		ref(FIX_POINT_ANCHOR, "location", POINT, true, false);
		CHOPBOX_ANCHOR = cls("ChopboxAnchor", ChopboxAnchorImpl::new, anchor);
		FREE_FORM_CONNECTION = cls("FreeFormConnection", FreeFormConnectionImpl::new, connection);
		ref(FREE_FORM_CONNECTION, "bendpoints", POINT, true, true);
		SHAPE = cls("Shape", ShapeImpl::new, pe);
		ref(SHAPE, "anchors", anchor, true, true);
		CONTAINER_SHAPE = cls("ContainerShape", ContainerShapeImpl::new, SHAPE);
		ref(CONTAINER_SHAPE, "children", SHAPE, true, true);
		DIAGRAM = cls("Diagram", DiagramImpl::new, CONTAINER_SHAPE);
		attrs(DIAGRAM, "name", ESTRING, "gridUnit", EINT, "verticalGridUnit=-1", EINT, "snapToGrid", EBOOLEAN);
		ref(DIAGRAM, "pictogramLinks", PICTOGRAM_LINK, true, true);
		ref(DIAGRAM, "colors", COLOR, true, true);
		ref(DIAGRAM, "fonts", FONT, true, true);
		ref(DIAGRAM, "connections", connection, true, true);
	}

	private MmPackage() {
	}

	/** A new, uncontained instance of the concrete class c. */
	@SuppressWarnings("unchecked")
	public static <T extends EObject> T create(EClass c) {
		return (T) ((Factory) FACTORY).create(c);
	}

	public static Object get(EObject o, String feature) {
		return o.eGet(o.eClass().getEStructuralFeature(feature));
	}

	public static void set(EObject o, String feature, Object value) {
		o.eSet(o.eClass().getEStructuralFeature(feature), value);
	}

	@SuppressWarnings("unchecked")
	public static <T> EList<T> list(EObject o, String feature) {
		return (EList<T>) get(o, feature);
	}

	private static EClass cls(String name, Supplier<DynamicEObjectImpl> maker, EClass... supers) {
		EClass c = F.createEClass();
		c.setName(name);
		c.setAbstract(maker == null);
		for (EClass s : supers)
			c.getESuperTypes().add(s);
		PACKAGE.getEClassifiers().add(c);
		MAKERS.put(c, maker);
		return c;
	}

	/** Pairs of "name" or "name=default" and type. */
	private static void attrs(EClass c, Object... nameTypes) {
		for (int i = 0; i < nameTypes.length; i += 2) {
			String[] nd = ((String) nameTypes[i]).split("=");
			EAttribute a = F.createEAttribute();
			a.setName(nd[0]);
			a.setEType((EClassifier) nameTypes[i + 1]);
			if (nd.length > 1)
				a.setDefaultValueLiteral(nd[1]);
			c.getEStructuralFeatures().add(a);
		}
	}

	private static EReference ref(EClass c, String name, EClass type, boolean containment, boolean many) {
		EReference r = F.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
		return r;
	}

	private static void opposite(EReference a, EReference b) {
		a.setEOpposite(b);
		b.setEOpposite(a);
	}

	private static final class Factory extends EFactoryImpl implements PictogramsFactory {
		@Override
		public EObject create(EClass c) {
			// For an abstract class, or for a class from another package, MAKERS gives null and
			// this throws NullPointerException, whereas Graphiti's generated factories throw
			// IllegalArgumentException.
			DynamicEObjectImpl o = MAKERS.get(c).get();
			o.eSetClass(c);
			return o;
		}

		@Override
		public PictogramLink createPictogramLink() {
			return MmPackage.create(PICTOGRAM_LINK);
		}
	}

	static class PointImpl extends DynamicEObjectImpl implements Point {}
	static class ColorImpl extends DynamicEObjectImpl implements Color {}
	static class FontImpl extends DynamicEObjectImpl implements Font {}
	static class PropertyImpl extends DynamicEObjectImpl implements Property {}
	static class TextImpl extends DynamicEObjectImpl implements Text {}
	static class MultiTextImpl extends DynamicEObjectImpl implements MultiText {}
	static class RectangleImpl extends DynamicEObjectImpl implements Rectangle {}
	static class RoundedRectangleImpl extends DynamicEObjectImpl implements RoundedRectangle {}
	static class EllipseImpl extends DynamicEObjectImpl implements Ellipse {}
	static class PolylineImpl extends DynamicEObjectImpl implements Polyline {}
	static class PictogramLinkImpl extends DynamicEObjectImpl implements PictogramLink {}
	static class FixPointAnchorImpl extends DynamicEObjectImpl implements FixPointAnchor {}
	static class ChopboxAnchorImpl extends DynamicEObjectImpl implements ChopboxAnchor {}
	static class FreeFormConnectionImpl extends DynamicEObjectImpl implements FreeFormConnection {}
	static class ShapeImpl extends DynamicEObjectImpl implements Shape {}
	static class ContainerShapeImpl extends DynamicEObjectImpl implements ContainerShape {}
	static class DiagramImpl extends DynamicEObjectImpl implements Diagram {}
}
