/*
 * Exercises the ladder model and ModelUtils directly, without an editor. Nodes are made with the
 * same create, prepare and add steps the editor uses, and links join first output to first input.
 * The tests cover fixed classifier ids, a save and reload round trip, rail sizing, extensible
 * inputs, EN/ENO pins, naming rules per node kind, cloning with an offset, and cleanup before
 * saving. Node indices used below rely on the two rails coming first in the body's node list.
 */
package com.garrezo.graphmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.graphmodel.ladder.Rail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LadderModelTest {
	/**
	 * Short alias for the package, used to reach each node kind's EClass.
	 */
	private static final LadderPackage P = LadderPackage.eINSTANCE;

	/**
	 * Every test starts from a fresh LD PROGRAM POU named Main.
	 */
	private static Pou pou() {
		return ModelUtils.createPou("Main", PouLangEnum.LD, PouTypeEnum.PROGRAM, "INT");
	}

	/** A node made as CreateLadderNodeFeature makes it, at (x, y) with size 40x36. */
	private static Gnode node(Pou pou, EClass eClass, String name, int x, int y) {
		Gnode n = (Gnode) LadderFactory.eINSTANCE.create(eClass);
		ModelUtils.prepareNewGnode(n, name);
		ModelUtils.addNodeToPou(n, pou);
		n.setPosition(new DtPosition(x, y));
		n.setSize(new DtSize(40, 36));
		return n;
	}

	/**
	 * Builds an extensible ADD block with the given input names and one output named OUT. With no
	 * names it has no inputs, which the null case of blockHasEnEnoVisible relies on.
	 */
	private static Block block(Pou pou, String... ins) {
		Block b = (Block) LadderFactory.eINSTANCE.create((EClass) P.getEClassifier("Block"));
		b.setName("ADD");
		b.setExtensible(true);
		for (String in : ins) {
			ConnPointIn cp = LadderFactory.eINSTANCE.createConnPointIn();
			cp.setName(in);
			b.getConnsIn().add(cp);
		}
		b.getConnsOut().add(LadderFactory.eINSTANCE.createConnPointOut());
		b.getConnsOut().get(0).setName("OUT");
		ModelUtils.addNodeToPou(b, pou);
		return b;
	}

	/**
	 * Connects the first output of from to the first input of to, so it only suits nodes that have
	 * both.
	 */
	private static Link link(Gnode from, Gnode to) {
		return ModelUtils.createLink(from.getConnsOut().get(0), to.getConnsIn().get(0));
	}

	@Test
	void classifierIdsAreTheOnesTheEditorHardCodes() {
		// The ids are paired with the classes by position, so both arrays must stay in the same
		// order.
		EClass[] classes = { P.getContact(), P.getLabel(), P.getJump(), P.getReturn(), P.getExpression(), P.getVarRef(),
				P.getConnectorBegin(), P.getConnectorEnd(), P.getCoil(), P.getAnnotation() };
		int[] ids = { 7, 8, 9, 10, 11, 12, 19, 20, 21, 22 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], classes[i].getClassifierID(), classes[i].getName());
			assertTrue(LadderFactory.eINSTANCE.create(classes[i]) instanceof Gnode);
		}
	}

	@Test
	void savedPouLoadsBackEqual(@TempDir Path dir) throws Exception {
		Pou pou = pou();
		Rail left = ModelUtils.getRails(pou)[0];
		Gnode contact = node(pou, P.getContact(), "Start", 60, 40);
		Gnode coil = node(pou, P.getCoil(), "Motor", 200, 40);
		// Non-ASCII text shows the file is written and read back as UTF-8.
		node(pou, P.getAnnotation(), "Größe ≥ 1", 60, 120);
		ModelUtils.addAssocVariableToPou(pou, "Start");
		ModelUtils.addAssocVariableToPou(pou, "Motor");
		ModelUtils.createLink(left.getConnsOut().get(0), contact.getConnsIn().get(0));
		Link l = link(contact, coil);
		// A repeated bend point is kept on purpose; both copies must survive the reload.
		l.getBendPoints().add(new DtPosition(120, 64));
		l.getBendPoints().add(new DtPosition(120, 64));
		// The type is changed after creation so the reload shows it is stored rather than
		// defaulted.
		pou.setType(PouTypeEnum.FUNCTION_BLOCK);

		URI uri = URI.createFileURI(dir.resolve("Main.fbd").toString());
		Resource res = new ResourceSetImpl().createResource(uri);
		res.getContents().add(pou);
		res.save(Collections.emptyMap());
		assertTrue(Files.readString(dir.resolve("Main.fbd"), StandardCharsets.UTF_8).contains("Größe ≥ 1"));

		Pou loaded = (Pou) new ResourceSetImpl().getResource(uri, true).getContents().get(0);
		assertTrue(EcoreUtil.equals(pou, loaded));
		assertEquals(PouLangEnum.LD, loaded.getLang());
		assertEquals(PouTypeEnum.FUNCTION_BLOCK, loaded.getType());
		assertEquals(2, loaded.getPouInterface().getVars().size());
		// The lookup ignores case: "MOTOR" finds the variable declared as Motor.
		assertEquals("Motor", ModelUtils.getVarByName(loaded, "MOTOR").getName());
		// Index 3 is the coil (rails 0 and 1, contact 2), so this is the contact-to-coil link,
		// whose source must resolve to the reloaded contact at index 2.
		Link l2 = loaded.getBody().get(0).getGnodes().get(3).getConnsIn().get(0).getLinks().get(0);
		assertEquals(List.of(new DtPosition(120, 64), new DtPosition(120, 64)), l2.getBendPoints());
		assertSame(loaded.getBody().get(0).getGnodes().get(2).getConnsOut().get(0), l2.getSrc());
	}

	@Test
	void railsEncloseTheNodes() {
		Pou pou = pou();
		Rail[] rails = ModelUtils.getRails(pou);
		assertTrue(rails[0].isLeftRail() && rails[0].getConnsOut().size() == 1 && rails[1].getConnsIn().size() == 1);
		// The method returns whether it changed anything, so a fresh POU needs no change.
		assertFalse(ModelUtils.updateRailsSizePos(pou));
		int h = rails[0].getSize().h;

		Gnode coil = node(pou, P.getCoil(), "Q", 900, 700);
		// The coil spans to x 940 and y 736 (900+40, 700+36), so the right rail must move past 940
		// and the left rail reach below 736.
		assertTrue(ModelUtils.updateRailsSizePos(pou));
		assertTrue(rails[1].getPosition().x > 940);
		assertTrue(rails[0].getPosition().y + rails[0].getSize().h > 736);
		assertEquals(rails[0].getSize(), rails[1].getSize());
		// A second call with nothing new changes nothing.
		assertFalse(ModelUtils.updateRailsSizePos(pou));

		EcoreUtil.remove(coil);
		// Without the coil the rails shrink back to their first height.
		assertTrue(ModelUtils.updateRailsSizePos(pou));
		assertEquals(h, rails[1].getSize().h);
	}

	@Test
	void linksAndExtensibleInputs() {
		Pou pou = pou();
		Gnode a = node(pou, P.getContact(), "A", 60, 40);
		Gnode b = node(pou, P.getContact(), "B", 60, 100);
		Block add = block(pou, "IN1", "IN2");
		Link l1 = ModelUtils.createLink(a.getConnsOut().get(0), add.getConnsIn().get(0));
		assertSame(add.getConnsIn().get(0), l1.getTarget());
		assertSame(add, l1.getTarget().getGnode());
		// With 2 as the argument: one of two inputs free gives 0, all inputs linked gives 1 (add
		// one), three free inputs give -1 (remove one).
		assertEquals(0, add.shouldAddRemoveExtensibleConnIn(2));

		Link l2 = ModelUtils.createLink(b.getConnsOut().get(0), add.getConnsIn().get(1));
		assertNotEquals(l1.getLinkId(), l2.getLinkId());
		assertEquals(1, add.shouldAddRemoveExtensibleConnIn(2));
		// The new input is named after the next index but is not added to the block, so the test
		// adds it itself.
		ConnPointIn in3 = ModelUtils.createNewExtensibleInput(add);
		assertEquals("IN3", in3.getName());
		add.getConnsIn().add(in3);
		assertEquals(0, add.shouldAddRemoveExtensibleConnIn(2));

		EcoreUtil.remove(l2);
		EcoreUtil.remove(l1);
		assertEquals(-1, add.shouldAddRemoveExtensibleConnIn(2));
		// With 3 as the argument, the same three free inputs are kept.
		assertEquals(0, add.shouldAddRemoveExtensibleConnIn(3));
	}

	@Test
	void enEnoAddedAndRemoved() {
		Pou pou = pou();
		Block add = block(pou, "IN1", "IN2");
		assertEquals(Boolean.FALSE, ModelUtils.blockHasEnEnoVisible(add));
		assertTrue(ModelUtils.blockSetEnEno(add, true));
		// It returns false when the block is already in the requested state.
		assertFalse(ModelUtils.blockSetEnEno(add, true));
		assertEquals("EN", add.getConnsIn().get(0).getName());
		assertEquals("ENO", add.getConnsOut().get(0).getName());
		assertEquals(Boolean.TRUE, ModelUtils.blockHasEnEnoVisible(add));
		// EN plus IN1 and IN2 make three visible connections.
		assertEquals(3, add.getMaxVisibleConnections());

		assertFalse(ModelUtils.blockUsesEnEno(add, pou));
		Gnode coil = node(pou, P.getCoil(), "Done", 300, 40);
		// The block's first output is now ENO, so this link makes the block use EN/ENO.
		link(add, coil);
		assertTrue(ModelUtils.blockUsesEnEno(add, pou));

		// Removing EN/ENO still succeeds while ENO is linked.
		assertTrue(ModelUtils.blockSetEnEno(add, false));
		assertEquals("IN1", add.getConnsIn().get(0).getName());
		assertEquals(Boolean.FALSE, ModelUtils.blockHasEnEnoVisible(add));
		// A block without inputs gives null rather than false.
		assertNull(ModelUtils.blockHasEnEnoVisible(block(pou)));
	}

	@Test
	void namesFollowTheNodeKind() {
		Pou pou = pou();
		Class<? extends Gnode> label = node(pou, P.getLabel(), "L1", 0, 0).getClass();
		Class<? extends Gnode> coil = node(pou, P.getCoil(), "Q", 0, 0).getClass();
		Class<? extends Gnode> expr = node(pou, P.getExpression(), "a+b", 0, 0).getClass();
		Class<? extends Gnode> note = node(pou, P.getAnnotation(), "any text", 0, 0).getClass();
		for (String ok : new String[] { "L1", "_x", "a_b" }) {
			// Labels take strict identifiers; dots, doubled or trailing underscores and operators
			// are refused.
			assertTrue(ModelUtils.isValidNameForNode(label, ok), ok);
		}
		for (String bad : new String[] { "", "1L", "a__b", "x_", "a.b", "a+b" }) {
			assertFalse(ModelUtils.isValidNameForNode(label, bad), bad);
		}
		// Coils also accept dotted names and direct addresses, but not expressions.
		assertTrue(ModelUtils.isValidNameForNode(coil, "motor.run") && ModelUtils.isValidNameForNode(coil, "%QX0.1"));
		assertFalse(ModelUtils.isValidNameForNode(coil, "a+b"));
		// Expressions accept any non-blank text; annotations accept anything.
		assertTrue(ModelUtils.isValidNameForNode(expr, "a+b") && !ModelUtils.isValidNameForNode(expr, " "));
		assertTrue(ModelUtils.isValidNameForNode(note, "any text"));
		assertTrue(ModelUtils.isValidPouName("Main_1") && !ModelUtils.isValidPouName("Main 1"));

		// Index 3 is coil Q (after two rails and the label); with no variable its decorated name
		// is just its name.
		Gnode q = pou.getBody().get(0).getGnodes().get(3);
		assertEquals(q.getName(), ModelUtils.getDecoratedName(q));
		ModelUtils.addAssocVariableToPou(pou, "Q");
		// Q and q are one variable since names ignore case, and the dotted name adds none, so only
		// one entry exists.
		ModelUtils.addAssocVariableToPou(pou, "q");
		ModelUtils.addAssocVariableToPou(pou, "motor.on");
		assertEquals(1, pou.getPouInterface().getVars().size());
		assertEquals("BOOL", ModelUtils.getVarByName(pou, "q").getDatatype());
	}

	@Test
	void clonesKeepTheirOwnLinksMovedByTheOffset() {
		Pou pou = pou();
		Gnode a = node(pou, P.getContact(), "A", 60, 40);
		Gnode b = node(pou, P.getCoil(), "B", 200, 40);
		Rail left = ModelUtils.getRails(pou)[0];
		ModelUtils.createLink(left.getConnsOut().get(0), a.getConnsIn().get(0));
		link(a, b).getBendPoints().add(new DtPosition(150, 64));

		// The offset (12, 48) moves A from (60, 40) to (72, 88) and the bend point from (150, 64)
		// to (162, 112).
		List<Gnode> copies = ModelUtils.cloneNodes(List.of(a, b), 12, 48);
		assertEquals(new DtPosition(72, 88), copies.get(0).getPosition());
		// The rail is not in the cloned list, so its link to A is not copied.
		assertTrue(copies.get(0).getConnsIn().get(0).getLinks().isEmpty());
		Link copied = copies.get(1).getConnsIn().get(0).getLinks().get(0);
		assertSame(copies.get(0).getConnsOut().get(0), copied.getSrc());
		assertEquals(List.of(new DtPosition(162, 112)), copied.getBendPoints());

		// Adding the copies to the POU gives them fresh local and link ids, and the originals keep
		// their own links.
		copies.forEach(c -> ModelUtils.addNodeToPou(c, pou));
		assertNotEquals(a.getLocalId(), copies.get(0).getLocalId());
		assertNotEquals(b.getConnsIn().get(0).getLinks().get(0).getLinkId(), copied.getLinkId());
		assertEquals(1, a.getConnsIn().get(0).getLinks().size());
	}

	@Test
	void cleaningDropsLinksFromRemovedNodes() {
		Pou pou = pou();
		Gnode a = node(pou, P.getContact(), "A", 60, 40);
		Gnode b = node(pou, P.getCoil(), "B", 200, 40);
		link(a, b);
		// Removing the node leaves its link in B's input until the POU is cleaned.
		EcoreUtil.remove(a);
		ModelUtils.cleanPouPriorToSave(pou);
		assertTrue(b.getConnsIn().get(0).getLinks().isEmpty());
		assertNotSame(null, ModelUtils.getRails(pou)[1]);
	}
}
