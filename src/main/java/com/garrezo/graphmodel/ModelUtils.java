package com.garrezo.graphmodel;

import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Connector;
import com.garrezo.graphmodel.ladder.ConnectorBegin;
import com.garrezo.graphmodel.ladder.ConnectorEnd;
import com.garrezo.graphmodel.ladder.Expression;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Jump;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.graphmodel.ladder.Return;
import com.garrezo.graphmodel.ladder.VarRef;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.graphmodel.ladder.Worksheet;
import com.garrezo.iec61131.variable.IdentifierValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The rules of the ladder model: creating POUs, nodes, pins and links, their ids, names and layout values.
 */
public class ModelUtils {
	private static final LadderFactory FACTORY = LadderFactory.eINSTANCE;

	private static final int TERMINAL_DISTANCE = 12;
	// rails: width, top, default x of each, smallest height, free space kept around the nodes
	private static final int RAIL_WIDTH = 6;
	private static final int RAIL_TOP = 12;
	private static final int LEFT_RAIL_X = 20;
	private static final int RIGHT_RAIL_X = 640;
	private static final int RAIL_HEIGHT = 500;
	private static final int RAIL_GAP = 24;

	/** A direct address (%IX0.1, %MW4). */
	private static final Pattern DIRECT_ADDRESS = Pattern.compile("%[IQM][XBWDL]?\\d+(\\.\\d+)*");

	private static boolean isIdentifier(String name) {
		return IdentifierValidator.isValid(name, false);
	}

	/**
	 * New detached POU with an empty interface and one worksheet; an LD POU has its left and right rails.
	 */
	public static Pou createPou(String name, PouLangEnum lang, PouTypeEnum type, String retType) {
		Pou pou = FACTORY.createPou();
		pou.setName(name);
		pou.setLang(lang);
		pou.setType(type);
		pou.setDatatype(type == PouTypeEnum.FUNCTION ? retType : "");
		pou.setPouInterface(FACTORY.createPouInterface());
		pou.getBody().add(FACTORY.createWorksheet());
		if (lang == PouLangEnum.LD) {
			for (boolean left : new boolean[] { true, false }) {
				Rail rail = FACTORY.createRail();
				rail.setLeftRail(left);
				if (left) {
					rail.getConnsOut().add(pin(FACTORY.createConnPointOut(), "OUT"));
				} else {
					rail.getConnsIn().add(pin(FACTORY.createConnPointIn(), "IN"));
				}
				addNodeToPou(rail, pou);
			}
			updateRailsSizePos(pou);
		}
		return pou;
	}

	private static <T extends ConnPoint> T pin(T cp, String name) {
		cp.setName(name);
		return cp;
	}

	public static Worksheet getFirstWorksheetFromPou(Pou pou, boolean addIfNeeded) {
		if (pou.getBody().isEmpty()) {
			if (!addIfNeeded) {
				return null;
			}
			pou.getBody().add(FACTORY.createWorksheet());
		}
		return pou.getBody().get(0);
	}

	/** [0] the left, [1] the right rail of the first worksheet (null where missing). */
	public static Rail[] getRails(Pou pou) {
		Rail[] rails = new Rail[2];
		Worksheet ws = getFirstWorksheetFromPou(pou, false);
		if (ws != null) {
			for (Gnode n : ws.getGnodes()) {
				if (n instanceof Rail) {
					rails[((Rail) n).isLeftRail() ? 0 : 1] = (Rail) n;
				}
			}
		}
		return rails;
	}

	/**
	 * Places the rails so that they enclose every laid-out node with a gap.
	 * 
	 * @return true if a rail moved or changed its height
	 */
	public static boolean updateRailsSizePos(Pou pou) {
		Rail[] rails = getRails(pou);
		if (rails[0] == null || rails[1] == null) {
			return false;
		}
		int minX = Integer.MAX_VALUE;
		int maxX = 0;
		int maxY = 0;
		for (Gnode n : rails[0].getWorksheet().getGnodes()) {
			if (!(n instanceof Rail) && n.getPosition() != null && n.getSize() != null) {
				minX = Math.min(minX, n.getPosition().x);
				maxX = Math.max(maxX, n.getPosition().x + n.getSize().w);
				maxY = Math.max(maxY, n.getPosition().y + n.getSize().h);
			}
		}
		int h = Math.max(RAIL_HEIGHT, maxY + RAIL_GAP - RAIL_TOP);
		return placeRail(rails[0], Math.max(0, Math.min(LEFT_RAIL_X, minX - RAIL_GAP)), h)
				| placeRail(rails[1], Math.max(RIGHT_RAIL_X, maxX + RAIL_GAP), h);
	}

	private static boolean placeRail(Rail rail, int x, int h) {
		DtPosition pos = new DtPosition(x, RAIL_TOP);
		DtSize size = new DtSize(RAIL_WIDTH, h);
		if (pos.equals(rail.getPosition()) && size.equals(rail.getSize())) {
			return false;
		}
		rail.setPosition(pos);
		rail.setSize(size);
		return true;
	}

	/**
	 * Names a new node (a return gets "", an annotation takes the text as its comment) and gives it its pins:
	 * one input for coils, contacts, jumps, returns, connectors and variables, one output for coils, contacts,
	 * continuations, variables and expressions.
	 */
	public static void prepareNewGnode(Gnode gnode, String name) {
		if (gnode instanceof Annotation) {
			gnode.setComment(name);
			gnode.setName("");
		} else {
			gnode.setName(gnode instanceof Return ? "" : name);
		}
		if (gnode instanceof CoilContact || gnode instanceof Jump || gnode instanceof Return
				|| gnode instanceof ConnectorBegin || gnode instanceof VarRef) {
			gnode.getConnsIn().add(pin(FACTORY.createConnPointIn(), "IN"));
		}
		if (gnode instanceof CoilContact || gnode instanceof ConnectorEnd || gnode instanceof VarRef
				|| gnode instanceof Expression) {
			gnode.getConnsOut().add(pin(FACTORY.createConnPointOut(), "OUT"));
		}
	}

	/**
	 * Adds the node to the first worksheet and gives it, and the links arriving at it, new ids unique in the POU.
	 */
	public static void addNodeToPou(Gnode node, Pou pou) {
		getFirstWorksheetFromPou(pou, true).getGnodes().add(node);
		node.setLocalId(nextLocalId(pou));
		for (ConnPointIn in : node.getConnsIn()) {
			for (Link link : in.getLinks()) {
				link.setLinkId(nextLinkId(pou));
			}
		}
	}

	static int nextLocalId(EObject root) {
		return all(root, Gnode.class).stream().mapToInt(Gnode::getLocalId).max().orElse(0) + 1;
	}

	static int nextLinkId(EObject root) {
		return all(root, Link.class).stream().mapToInt(Link::getLinkId).max().orElse(0) + 1;
	}

	static <T> List<T> all(EObject root, Class<T> type) {
		List<T> list = new ArrayList<>();
		root.eAllContents().forEachRemaining(o -> {
			if (type.isInstance(o)) {
				list.add(type.cast(o));
			}
		});
		return list;
	}

	/** New link from src to target, owned by the target, with an id unique in the model holding the target. */
	public static Link createLink(ConnPointOut src, ConnPointIn target) {
		Link link = FACTORY.createLink();
		link.setSrc(src);
		link.setLinkId(nextLinkId(EcoreUtil.getRootContainer(target)));
		target.getLinks().add(link);
		return link;
	}

	/** Declares a coil's or contact's variable (BOOL, VAR) unless declared or not a plain identifier. */
	public static void addAssocVariableToPou(Pou pou, String varName) {
		if (isIdentifier(varName) && getVarByName(pou, varName) == null) {
			VarSpec var = FACTORY.createVarSpec();
			var.setName(varName);
			var.setDatatype("BOOL");
			var.setType(EIecVarType.VAR.toString());
			pou.getPouInterface().getVars().add(var);
		}
	}

	/** The variable of that name, ignoring case as IEC names do, or null. */
	public static VarSpec getVarByName(Pou pou, String name) {
		for (VarSpec var : pou.getPouInterface().getVars()) {
			if (var.getName() != null && var.getName().equalsIgnoreCase(name)) {
				return var;
			}
		}
		return null;
	}

	/** Pixels between two pin rows. */
	public static int distanceBetweenTerminals() {
		return TERMINAL_DISTANCE;
	}

	/**
	 * Sets the pins' y: blocks draw visible pins in rows below their title row, coils and contacts in their
	 * middle, other nodes in their first row.
	 */
	public static void setDefaultYForConnectionPoints(Gnode node, int distance) {
		int first = node instanceof Block || node instanceof CoilContact ? 2 : 1;
		for (List<? extends ConnPoint> pins : List.of(node.getConnsIn(), node.getConnsOut())) {
			int row = first;
			for (ConnPoint pin : pins) {
				if (pin.getY() != row * distance) {
					pin.setY(row * distance);
				}
				if (!pin.isHidden() && node instanceof Block) {
					row++;
				}
			}
		}
	}

	public static void restrictSizeTo(Gnode node, int minW, int maxW, int minH, int maxH) {
		DtSize s = node.getSize();
		int w = Math.min(maxW, Math.max(minW, s.w));
		int h = Math.min(maxH, Math.max(minH, s.h));
		if (w != s.w || h != s.h) {
			node.setSize(new DtSize(w, h));
		}
	}

	/** New, detached input following the last input's name: IN2 after IN1. */
	public static ConnPointIn createNewExtensibleInput(Gnode node) {
		List<ConnPointIn> ins = node.getConnsIn();
		String last = ins.isEmpty() ? "IN0" : ins.get(ins.size() - 1).getName();
		Matcher m = Pattern.compile("(.*?)(\\d*)").matcher(last);
		m.matches();
		int n = m.group(2).isEmpty() ? ins.size() : Integer.parseInt(m.group(2));
		return pin(FACTORY.createConnPointIn(), m.group(1) + (n + 1));
	}

	private static boolean hasEnEno(Block b) {
		return !b.getConnsIn().isEmpty() && !b.getConnsOut().isEmpty() && "EN".equals(b.getConnsIn().get(0).getName())
				&& "ENO".equals(b.getConnsOut().get(0).getName());
	}

	/**
	 * Shows EN/ENO as the first input and output (adding them or unhiding them), or removes them.
	 * 
	 * @return true if the model changed
	 */
	public static boolean blockSetEnEno(Block b, boolean visible) {
		boolean has = hasEnEno(b);
		if (!visible) {
			if (has) {
				b.getConnsIn().remove(0);
				b.getConnsOut().remove(0);
			}
			return has;
		}
		if (!has) {
			b.getConnsIn().add(0, pin(FACTORY.createConnPointIn(), "EN"));
			b.getConnsOut().add(0, pin(FACTORY.createConnPointOut(), "ENO"));
			return true;
		}
		boolean hidden = b.getConnsIn().get(0).isHidden();
		b.getConnsIn().get(0).setHidden(false);
		b.getConnsOut().get(0).setHidden(false);
		return hidden;
	}

	/** Whether EN/ENO are shown; null for a block without inputs or outputs, which gets no EN/ENO. */
	public static Boolean blockHasEnEnoVisible(Block b) {
		if (hasEnEno(b)) {
			return !b.getConnsIn().get(0).isHidden();
		}
		return b.getConnsIn().isEmpty() || b.getConnsOut().isEmpty() ? null : Boolean.FALSE;
	}

	/** True if a link arrives at EN or leaves ENO. */
	public static boolean blockUsesEnEno(Block b, Pou pou) {
		if (!hasEnEno(b)) {
			return false;
		}
		ConnPointOut eno = b.getConnsOut().get(0);
		return !b.getConnsIn().get(0).getLinks().isEmpty()
				|| all(pou, Link.class).stream().anyMatch(l -> l.getSrc() == eno);
	}

	/** The label drawn beside a pin: block pins show their name, other pins nothing. */
	public static String getDisplayName(ConnPoint cp) {
		return cp.getGnode() instanceof Block && cp.getName() != null ? cp.getName() : "";
	}

	/** The text drawn in a node. For coils and contacts it is the name itself. */
	public static String getDecoratedName(Gnode node) {
		String name = node.getName() == null ? "" : node.getName();
		if (node instanceof Block) {
			String var = ((Block) node).getVarName();
			return var == null || var.isEmpty() ? name : var + ": " + name;
		} else if (node instanceof Jump) {
			return ">>" + name;
		} else if (node instanceof Label) {
			return name + ":";
		} else if (node instanceof Connector) {
			return ">" + name + ">";
		} else if (node instanceof Return) {
			return "<RETURN>";
		} else if (node instanceof Annotation) {
			return node.getComment();
		}
		return name;
	}

	/** Kind and text of a node, for property dialogs. */
	public static String getDescription(Gnode node) {
		String text = node instanceof Annotation ? "" : getDecoratedName(node);
		return node.eClass().getName() + (text.isEmpty() ? "" : " " + text);
	}

	/** Labels, jumps, connectors, variables, expressions, coils and contacts have a name the user edits. */
	public static boolean hasEditableName(Gnode node) {
		return node instanceof Label || node instanceof Jump || node instanceof Connector || node instanceof VarRef
				|| node instanceof Expression || node instanceof CoilContact;
	}

	/**
	 * Name rule of a node kind (an impl class is matched against the model interfaces): any text for annotations,
	 * a non-blank expression, a variable for coils, contacts and variable nodes, an identifier for the others
	 * (labels, jumps, connectors, block instances).
	 */
	public static boolean isValidNameForNode(Class<? extends Gnode> kind, String name) {
		if (name == null) {
			return false;
		} else if (Annotation.class.isAssignableFrom(kind)) {
			return true;
		} else if (Expression.class.isAssignableFrom(kind)) {
			return !name.isBlank();
		} else if (CoilContact.class.isAssignableFrom(kind) || VarRef.class.isAssignableFrom(kind)) {
			return IdentifierValidator.isValid(name, true) || DIRECT_ADDRESS.matcher(name).matches();
		}
		return isIdentifier(name);
	}

	public static boolean isValidPouName(String name) {
		return isIdentifier(name);
	}

	/**
	 * Nodes that act and so get an execution order and breakpoints: blocks, coils, contacts, jumps and returns;
	 * with {@code withDataNodes} also variables, expressions and connectors.
	 */
	public static boolean isExecutableNodeType(Gnode node, boolean withDataNodes) {
		if (node instanceof Block || node instanceof CoilContact || node instanceof Jump || node instanceof Return) {
			return true;
		}
		return withDataNodes && !(node instanceof Rail || node instanceof Label || node instanceof Annotation);
	}

	/**
	 * Detached copies moved by (dx, dy), with the links between them (bendpoints moved too); links from nodes
	 * not copied are dropped.
	 */
	public static List<Gnode> cloneNodes(List<Gnode> nodes, int dx, int dy) {
		List<Gnode> copies = new ArrayList<>(EcoreUtil.copyAll(nodes));
		for (Gnode n : copies) {
			if (n.getPosition() != null) {
				n.setPosition(new DtPosition(n.getPosition().x + dx, n.getPosition().y + dy));
			}
			for (ConnPointIn in : n.getConnsIn()) {
				in.getLinks().removeIf(l -> !EcoreUtil.isAncestor(copies, l.getSrc()));
				for (Link l : in.getLinks()) {
					l.getBendPoints().replaceAll(p -> new DtPosition(p.x + dx, p.y + dy));
				}
			}
		}
		return copies;
	}

	/** Drops the links whose source is gone from the POU. */
	public static void cleanPouPriorToSave(Pou pou) {
		for (Link l : all(pou, Link.class)) {
			if (!EcoreUtil.isAncestor(pou, l.getSrc())) {
				EcoreUtil.remove(l);
			}
		}
	}

	/** The PouTypeEnum constant names, the wizard's default first. */
	public static String[] getPouTypesAsStringArray() {
		return Arrays.stream(PouTypeEnum.values()).map(Enum::name).toArray(String[]::new);
	}

	/** Without the dot: "fbd" for graphical languages, else the lower-case language ("st", "il"). */
	public static String getFileExtensionFromLang(PouLangEnum lang) {
		return lang.isGraphical() ? "fbd" : lang.toString().toLowerCase();
	}
}
