/*
 * Checks IEC 61131-3 rules apart from any editor. It covers identifier validation with and without
 * dotted names, the text skeleton of new textual POUs, standard library blocks built from the
 * shared scope, and a compile of a small ladder. The compile check traces execution order,
 * per-node status and the link groups for one rung layout.
 */
package com.garrezo.iec61131;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.PouWithTopology.LinksGroup;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.iec61131.compiler.BuildRules;
import com.garrezo.iec61131.compiler.LibraryLoader;
import com.garrezo.iec61131.dataType.DataTypeContext;
import com.garrezo.iec61131.scopes.ScopeBlockFactory;
import com.garrezo.iec61131.scopes.ScopeManager;
import com.garrezo.iec61131.scopes.ScopeNamespace;
import com.garrezo.iec61131.variable.IdentifierValidator;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EClass;
import org.junit.jupiter.api.Test;

class IecRulesTest {
	@Test
	void identifiers() {
		for (String ok : new String[] { "motor1", "_x", "Start_Button", "a_b_c", "_1" }) {
			// The second argument false refuses dots; keywords are refused in any letter case.
			assertTrue(IdentifierValidator.isValid(ok, false), ok);
		}
		for (String bad : new String[] { "", "1a", "a__b", "a_", "_", "__a", "a b", "a-b", "VAR", "int", "end_if", "TRUE", "a.b" }) {
			assertFalse(IdentifierValidator.isValid(bad, false), bad);
		}
		// With dots allowed, each segment must itself be a valid identifier, so empty or keyword
		// segments fail.
		assertTrue(IdentifierValidator.isValid("motor.speed", true));
		assertFalse(IdentifierValidator.isValid("motor..speed", true));
		assertFalse(IdentifierValidator.isValid("motor.if", true));
	}

	@Test
	void textOfNewPous() {
		// A function gets its return type and VAR_INPUT; a function block gets VAR_INPUT and
		// VAR_OUTPUT and ignores the given type; a program gets only VAR.
		assertEquals("FUNCTION scale : REAL\nVAR_INPUT\nEND_VAR\nVAR\nEND_VAR\n\n\t(* Structured Text *)\n\nEND_FUNCTION\n",
				PouTextGenerator.generate("scale", PouLangEnum.ST, PouTypeEnum.FUNCTION, "REAL"));
		assertEquals("FUNCTION_BLOCK valve\nVAR_INPUT\nEND_VAR\nVAR_OUTPUT\nEND_VAR\nVAR\nEND_VAR\n\n\t(* Instruction List *)\n\nEND_FUNCTION_BLOCK\n",
				PouTextGenerator.generate("valve", PouLangEnum.IL, PouTypeEnum.FUNCTION_BLOCK, "INT"));
		assertEquals("PROGRAM main\nVAR\nEND_VAR\n\n\t(* Structured Text *)\n\nEND_PROGRAM\n",
				PouTextGenerator.generate("main", PouLangEnum.ST, PouTypeEnum.PROGRAM, ""));
	}

	/**
	 * Lists pin names, marking each hidden pin with a trailing "-".
	 */
	private static String pins(List<? extends ConnPoint> pins) {
		return pins.stream().map(p -> p.getName() + (p.isHidden() ? "-" : "")).collect(Collectors.joining(" "));
	}

	@Test
	void blocksFromTheStandardLibrary() {
		ScopeManager manager = ScopeManager.getInstance();
		// ScopeManager is a shared instance, so the library is loaded only if another test has not
		// already loaded it.
		if (!manager.hasScope("m__STDLIB__")) {
			new LibraryLoader(manager, "m__STDLIB__").load();
		}
		ScopeNamespace root = manager.getScope("m__STDLIB__").getNamespace();
		ScopeNamespace arithmetic = root.getNamespaces().stream().filter(n -> n.name.equals("Arithmetic")).findFirst().get();
		// With false, EN and ENO are created hidden; with true for TON they are visible.
		Block add = ScopeBlockFactory.createBlock(arithmetic.getPou("ADD"), false);
		assertEquals("ADD", add.getName());
		assertTrue(add.isExtensible());
		assertFalse(add.isFb());
		assertEquals("EN- IN1 IN2", pins(add.getConnsIn()));
		assertEquals("ENO- OUT", pins(add.getConnsOut()));
		assertEquals("Sum of the inputs", arithmetic.getPou("ADD").getComment());

		// Timers is expected to be the last library namespace.
		ScopeNamespace timers = root.getNamespaces().get(root.getNamespaces().size() - 1);
		Block ton = ScopeBlockFactory.createBlock(timers.getPou("TON"), true);
		assertTrue(ton.isFb());
		assertFalse(ton.isExtensible());
		assertEquals("EN IN PT", pins(ton.getConnsIn()));
		assertEquals("ENO Q ET", pins(ton.getConnsOut()));
	}

	/**
	 * Position is set before the node is added, and a non-null from is linked by its first output
	 * to the new node's first input.
	 */
	private static Gnode node(Pou pou, EClass type, String name, int x, int y, Gnode from) {
		Gnode n = (Gnode) LadderFactory.eINSTANCE.create(type);
		ModelUtils.prepareNewGnode(n, name);
		n.setPosition(new DtPosition(x, y));
		ModelUtils.addNodeToPou(n, pou);
		if (from != null) {
			ModelUtils.createLink(from.getConnsOut().get(0), n.getConnsIn().get(0));
		}
		return n;
	}

	@Test
	void buildResults() {
		Pou pou = ModelUtils.createPou("main", PouLangEnum.LD, PouTypeEnum.PROGRAM, "");
		Gnode rail = ModelUtils.getRails(pou)[0];
		LadderPackage p = LadderPackage.eINSTANCE;
		Gnode a = node(pou, p.getContact(), "A", 100, 50, rail);
		Gnode b = node(pou, p.getCoil(), "B", 300, 50, a);
		// F.x sits higher than A and B but is fed by A, and only F is declared as its variable.
		Gnode f = node(pou, p.getCoil(), "F.x", 300, 20, a);
		Gnode c = node(pou, p.getContact(), "%IX0.1", 100, 150, null);
		Gnode d = node(pou, p.getCoil(), "D", 300, 150, c);
		for (String v : new String[] { "A", "B", "F" }) {
			ModelUtils.addAssocVariableToPou(pou, v);
		}

		DataTypeContext ctx = BuildRules.compile(pou);
		// The original A keeps order 0, so the compile works on a copy that ctx.pou holds.
		assertEquals(0, a.getExecOrder());
		String result = ctx.pou.getBody().get(0).getGnodes().stream()
				.map(n -> n.getName() + ":" + n.getExecOrder() + ":" + n.getCompStatus()).collect(Collectors.joining(" "));
		// F is higher than A but fed by it; F before B by position; C's input is free; D is not declared
		assertEquals("null:0:OK null:0:OK A:1:OK B:3:OK F.x:2:OK %IX0.1:4:ERROR D:5:WARN", result);

		List<LinksGroup> groups = ctx.getLinksGroups();
		// Three groups: rail to A, A to B and F.x (two links), and %IX0.1 to D.
		assertEquals(3, groups.size());
		assertTrue(groups.get(0).isLeftRail());
		assertEquals(1, groups.get(0).getLinks().size());
		assertEquals(2, groups.get(1).getLinks().size());
		assertFalse(groups.get(1).isLeftRail());
		// A group's id is the id of its first link.
		assertEquals(a.getConnsIn().get(0).getLinks().get(0).getLinkId(), groups.get(0).getId());
	}
}
