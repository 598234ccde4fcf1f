/*
 * Drives the ladder editor the way a user would, through the fixture's `run` and `cmd` console
 * commands, and checks that the model (`Pou`, `Gnode`, `Link`) matches the Graphiti diagram. Each
 * test starts from an empty project, either with `newPou` or with `run("project demo")`, and the
 * files it writes live under `workspace/demo`. The static helpers are shared with
 * `EditingRulesTest`. `links` gathers the model's links, `shown` and `drawn` tie a model object to
 * its single diagram element, and `assertRouted` and `assertOrthogonal` compare the drawn route
 * with the model bendpoints. In a `cmd` string, the steps between pipes act in turn on the dialog
 * that is open.
 */
package com.garrezo.graphiti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.graphiti.diagram.BendpointRouter;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.RoutePoint;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.iec61131.PouTextGenerator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.ui.editors.text.TextEditor;
import org.junit.jupiter.api.Test;

import standin.ide.StandInIde;

/** The editing jobs (new POU, open, palette, blocks, links, moves and bendpoints, delete, copy and paste), each done
 * through the stand-in IDE's console as a user does it. */
class EditingJobsTest extends StandInIdeFixture {

	/**
	 * Finds links only through the input pins' link lists, so each link is reached from its target
	 * pin. The result follows node order, then pin order.
	 */
	static List<Link> links(StandInIde ide) {
		return nodes(ide).stream().flatMap(n -> n.getConnsIn().stream()).flatMap(p -> p.getLinks().stream()).collect(Collectors.toList());
	}

	/** The one diagram element showing this model object. */
	static PictogramElement shown(StandInIde ide, EObject bo) {
		// Asserting exactly one element catches both a model object that was never drawn and one
		// that was drawn twice.
		List<PictogramElement> pes = Graphiti.getLinkService().getPictogramElements(ide.editor().getDiagram(), bo);
		assertEquals(1, pes.size(), "one diagram element for " + bo);
		return pes.get(0);
	}

	/** The link's connection, between the link's pins. */
	static FreeFormConnection drawn(StandInIde ide, Link link) {
		// Fails if the link is drawn as some other kind of connection. The two `assertSame` checks
		// also fail when the connection's ends are swapped.
		FreeFormConnection c = (FreeFormConnection) shown(ide, link);
		assertSame(link.getSrc(), LadderDiagramUtil.getConnPointOf(c.getStart()));
		assertSame(link.getTarget(), LadderDiagramUtil.getConnPointOf(c.getEnd()));
		return c;
	}

	static List<DtPosition> bendpoints(FreeFormConnection c) {
		// Turns Graphiti points into `DtPosition`s so that they compare by `equals` with the
		// model's bendpoint lists.
		return c.getBendpoints().stream().map(p -> new DtPosition(p.getX(), p.getY())).collect(Collectors.toList());
	}

	/**
	 * Predicts where bendpoints land after a move. For example, `(250,220)` shifted by 20 and 40
	 * becomes `(270,260)`.
	 */
	static List<DtPosition> shifted(List<DtPosition> points, int dx, int dy) {
		return points.stream().map(p -> new DtPosition(p.x + dx, p.y + dy)).collect(Collectors.toList());
	}

	/** The link is drawn between its pins with its model's bendpoints, every segment horizontal or vertical. */
	static void assertRouted(StandInIde ide, Link link) {
		FreeFormConnection c = drawn(ide, link);
		// The drawn bendpoints must match the model's, in the same order.
		assertEquals(link.getBendPoints(), bendpoints(c));
		assertOrthogonal(c);
	}

	static void assertOrthogonal(FreeFormConnection c) {
		// Builds the full route as start, then bendpoints, then end, and requires each pair of
		// neighbours to share x or y. Start `(10,0)`, bend `(10,20)`, end `(30,20)` passes; a step
		// from `(0,0)` to `(10,5)` fails at segment 1.
		RoutePoint[] ends = BendpointRouter.getEndpoints(c);
		List<DtPosition> route = new ArrayList<>();
		route.add(new DtPosition(ends[0].posX, ends[0].posY));
		route.addAll(bendpoints(c));
		route.add(new DtPosition(ends[1].posX, ends[1].posY));
		for (int i = 1; i < route.size(); i++)
			assertTrue(route.get(i).x == route.get(i - 1).x || route.get(i).y == route.get(i - 1).y, "segment " + i + " of " + route);
	}

	private Path file(String name) {
		return workspace.resolve("demo").resolve(name);
	}

	@Test
	void newPouWizardValidatesAndWritesTheFile() throws Exception {
		// The first wizard fails on the name `9abc`, then on `FUNCTION` without a return type, and
		// finally finishes as a `PROGRAM` named `main`.
		run("project demo");
		// Splitting the output at each `dialog '` gives one piece per dialog shown. Pieces 1 and 2
		// are the states seen at the two `?` steps.
		String[] looks = cmd("wizard | text 1 9abc | ? | text 1 main | combo 2 FUNCTION | ? | combo 2 PROGRAM | button Finish").split("dialog '");
		String badName = looks[1], noReturnType = looks[2];
		assertTrue(badName.contains("message 'Invalid POU name'") && badName.contains("button 'Finish' (disabled)"), badName);
		assertTrue(noReturnType.contains("message 'A function must define a return type'"), noReturnType);
		// Reads `main.fbd` from disk through a fresh `ResourceSet`, so the check covers what was
		// written rather than the editor's in-memory model.
		Pou written = (Pou) new ResourceSetImpl().getResource(URI.createFileURI(file("main.fbd").toString()), true).getContents().get(0);
		assertEquals("main", written.getName());
		assertEquals(PouLangEnum.LD, written.getLang());
		Rail[] rails = ModelUtils.getRails(written);
		assertTrue(rails[0].isLeftRail() && !rails[1].isLeftRail());
		// `pou()` is the open editor's POU, so Finish also opened the new file.
		assertEquals("main", pou().getName());

		cmd("wizard | text 1 calc | radio Structured text (ST) | combo 2 FUNCTION | text 3 INT | button Finish");
		// An ST POU is written as the generator's text and opens in a plain text editor.
		assertEquals(PouTextGenerator.generate("calc", PouLangEnum.ST, PouTypeEnum.FUNCTION, "INT"), Files.readString(file("calc.st")));
		assertTrue(ide.page.getActiveEditor() instanceof TextEditor);

		String before = Files.readString(file("main.fbd"));
		// Finishing with an existing name raises a message. OK dismisses it and Cancel leaves the
		// wizard, and the file must stay byte for byte as before.
		String duplicate = cmd("wizard | text 1 main | button Finish | ? | button OK | button Cancel");
		assertTrue(duplicate.contains("this file already exists"), duplicate);
		assertEquals(before, Files.readString(file("main.fbd")));
	}

	@Test
	void openBuildsTheDiagramAndSyncsThePouName() throws Exception {
		// Start and Motor sit on different rows, so the Start to Motor link is saved with
		// bendpoints.
		newPou("main");
		add("Contact", 100, 60, "Start");
		add("Coil", 300, 120, "Motor");
		run("connect left.OUT Start.IN");
		run("connect Start.OUT Motor.IN");
		run("save");
		run("close");
		// Changes the POU name inside the saved file so that it no longer matches the file name
		// `main`.
		Files.writeString(file("main.fbd"), Files.readString(file("main.fbd")).replace("name=\"main\"", "name=\"mainprog\""));

		// Answering Yes on open restores the name `main`, as the next assertion shows.
		cmd("open main.fbd | button Yes");
		assertEquals("main", pou().getName());
		// Every node and every pin has exactly one diagram element, and each pin's element leads
		// back to its own node.
		for (Gnode n : nodes(ide)) {
			shown(ide, n);
			for (ConnPoint p : n.getConnsIn())
				assertSame(n, LadderDiagramUtil.getGnodeOf(shown(ide, p), true));
			for (ConnPoint p : n.getConnsOut())
				assertSame(n, LadderDiagramUtil.getGnodeOf(shown(ide, p), true));
		}
		assertEquals(2, links(ide).size());
		// The bendpoints survive the save and reopen, and `assertRouted` checks that they are
		// redrawn as saved.
		assertFalse(ide.link("Start.OUT->Motor.IN").getBendPoints().isEmpty());
		links(ide).forEach(l -> assertRouted(ide, l));
		assertTrue(run("select Motor").contains("status line: Coil Motor | Id: 4"));
	}

	@Test
	void paletteAddsNamedNodesAndDeclaresTheirVariables() {
		newPou("main");
		// The name `1x` starts with a digit, so OK stays disabled. Cancel adds nothing, which
		// leaves only the two rails.
		String badName = cmd("palette Contact 100 60 | text 1 1x | ? | button Cancel");
		assertTrue(badName.contains("message 'Invalid name'") && badName.contains("button 'OK' (disabled)"), badName);
		assertEquals(2, nodes(ide).size());

		Gnode start = add("Contact", 100, 60, "Start");
		// The lowercase `start` still adds a node, but the variable list checked below gains no
		// second entry for it. The jump `loop1` declares nothing either.
		add("Contact", 100, 160, "start");
		Gnode motor = add("Coil", 300, 60, "Motor");
		Gnode jump = add("Jump", 300, 160, "loop1");
		// Records the right rail's x before the annotation is placed at x 600. Afterwards the rail
		// must have moved right to at least the note's right edge.
		int right = ModelUtils.getRails(pou())[1].getPosition().x;
		Gnode note = add("Annotation", 600, 300, "Motor runs while Start is set");
		assertEquals(new DtPosition(100, 60), start.getPosition());
		assertEquals("Motor", motor.getName());
		assertEquals(1, jump.getConnsIn().size());
		assertEquals(List.of("Start", "Motor"), pou().getPouInterface().getVars().stream().map(v -> v.getName()).collect(Collectors.toList()));
		assertEquals("BOOL", ModelUtils.getVarByName(pou(), "Motor").getDatatype());
		Shape shape = (Shape) ide.pe("Start");
		// The model size must equal the width and height of the drawn shape.
		assertEquals(start.getSize(), new DtSize(shape.getGraphicsAlgorithm().getWidth(), shape.getGraphicsAlgorithm().getHeight()));
		int newRight = ModelUtils.getRails(pou())[1].getPosition().x;
		assertTrue(newRight > right && newRight >= note.getPosition().x + note.getSize().w, right + " -> " + newRight);
	}

	@Test
	void blockChooserInsertsTheChosenPouWithItsPins() {
		newPou("main");
		// The second block is found after typing `ADD` as a filter. The third chooser is
		// cancelled, so only the two rails and two blocks remain.
		cmd("palette Block 450 160 | tree Timers/TON | button OK");
		cmd("palette Block 450 260 | text 1 ADD | tree Arithmetic/ADD | button OK");
		cmd("palette Block 450 400 | button Cancel");
		assertEquals(4, nodes(ide).size());
		Block ton = (Block) ide.node("TON"), add = (Block) ide.node("ADD");
		// EN and ENO come first, and on `TON` they are hidden pins.
		assertEquals("EN IN PT | ENO Q ET", pins(ton));
		assertTrue(ton.getConnsIn().get(0).isHidden() && ton.getConnsOut().get(0).isHidden());
		assertEquals("EN IN1 IN2 | ENO OUT", pins(add));
		assertTrue(add.isExtensible() && !ton.isExtensible());
	}

	/**
	 * Formats pins as input names, then ` | `, then output names, for example `EN IN1 IN2 | ENO
	 * OUT`.
	 */
	static String pins(Gnode n) {
		return n.getConnsIn().stream().map(ConnPoint::getName).collect(Collectors.joining(" ")) + " | "
				+ n.getConnsOut().stream().map(ConnPoint::getName).collect(Collectors.joining(" "));
	}

	@Test
	void connectAndReconnectLinkOutputsToInputs() {
		newPou("main");
		add("Contact", 100, 60, "Start");
		add("Coil", 300, 60, "Motor");
		add("Contact", 100, 160, "Stop");
		add("Coil", 300, 160, "Pump");
		cmd("palette Block 450 260 | text 1 ADD | tree Arithmetic/ADD | button OK");
		// `Motor.IN` takes two links, one from Start and one from Stop, so an input accepts
		// several sources.
		run("connect left.OUT Start.IN");
		run("connect Start.OUT Motor.IN");
		run("connect Stop.OUT Motor.IN");
		run("connect Start.OUT ADD.IN1");
		run("connect Stop.OUT ADD.IN2");
		assertEquals(5, links(ide).size());
		links(ide).forEach(l -> assertRouted(ide, l));
		// Start and Motor share row 60, so their link is straight. Stop on row 160 needs two bends
		// to reach Motor.
		assertTrue(ide.link("Start.OUT->Motor.IN").getBendPoints().isEmpty());
		assertEquals(2, ide.link("Stop.OUT->Motor.IN").getBendPoints().size());
		// Linking IN1 and IN2 of the extensible `ADD` grows it by an IN3.
		assertEquals("EN IN1 IN2 IN3 | ENO OUT", pins(ide.node("ADD")));

		Link l = ide.link("Stop.OUT->Motor.IN");
		// Reconnecting keeps the same `Link` object. The link moves from `Motor.IN`'s list to
		// `Pump.IN`'s, and `Motor.IN` keeps only the Start link.
		run("reconnect L" + l.getLinkId() + " target Pump.IN");
		assertSame(ide.pin("Pump.IN"), l.getTarget());
		assertEquals(List.of(l), ((ConnPointIn) ide.pin("Pump.IN")).getLinks());
		assertEquals(1, ((ConnPointIn) ide.pin("Motor.IN")).getLinks().size());
		run("reconnect L" + l.getLinkId() + " source Start.OUT");
		assertSame(ide.pin("Start.OUT"), l.getSrc());
		drawn(ide, l);
	}

	@Test
	void moveResizeAndEditBendpoints() {
		newPou("main");
		Gnode start = add("Contact", 100, 60, "Start");
		Gnode motor = add("Coil", 300, 60, "Motor");
		Gnode stop = add("Contact", 100, 160, "Stop");
		run("connect Stop.OUT Motor.IN");
		run("connect Start.OUT Motor.IN");
		Link l = ide.link("Stop.OUT->Motor.IN");
		// Takes a copy because the model's bendpoint list changes in place as the edits below run.
		List<DtPosition> bends = new ArrayList<>(l.getBendPoints());
		String ref = "L" + l.getLinkId();
		// Adds a bendpoint at index 1, moves it, then removes it, which must restore the original
		// route exactly.
		run("bend add " + ref + " 1 250 220");
		assertEquals(new DtPosition(250, 220), l.getBendPoints().get(1));
		run("bend move " + ref + " 1 260 230");
		assertEquals(new DtPosition(260, 230), l.getBendPoints().get(1));
		run("bend remove " + ref + " 1");
		assertEquals(bends, l.getBendPoints());
		assertRouted(ide, l);

		// Moves both ends of the link by `(20,40)`: Motor goes from `(300,60)` to `(320,100)` and
		// Stop from `(100,160)` to `(120,200)`. The whole route shifts by the same amount.
		run("move Stop Motor 20 40");
		assertEquals(new DtPosition(320, 100), motor.getPosition());
		assertEquals(new DtPosition(120, 200), stop.getPosition());
		assertEquals(shifted(bends, 20, 40), bendpoints(drawn(ide, l)));
		// Moving only Start reroutes its link, and every route must stay orthogonal.
		run("move Start 0 -20");
		assertEquals(new DtPosition(100, 40), start.getPosition());
		links(ide).forEach(x -> assertOrthogonal(drawn(ide, x)));

		// The arguments are x, y, width and height. The new width reaches both the model and the
		// drawn shape.
		run("resize Motor 320 100 80 36");
		assertEquals(new DtSize(80, 36), motor.getSize());
		assertEquals(80, ((Shape) ide.pe("Motor")).getGraphicsAlgorithm().getWidth());
	}

	@Test
	void deleteCopyAndPaste() {
		newPou("main");
		Gnode start = add("Contact", 100, 60, "Start");
		Gnode motor = add("Coil", 300, 100, "Motor");
		Gnode valve = add("Coil", 300, 200, "Valve");
		Gnode note = add("Annotation", 600, 300, "Motor runs while Start is set");
		cmd("palette Block 450 260 | text 1 ADD | tree Arithmetic/ADD | button OK");
		// Seven links: one from the left rail, Start to Motor, Valve and ADD IN1 and IN3, and
		// Motor to ADD IN2 and IN4.
		run("connect left.OUT Start.IN");
		run("connect Start.OUT Motor.IN");
		run("connect Start.OUT Valve.IN");
		run("connect Start.OUT ADD.IN1");
		run("connect Motor.OUT ADD.IN2");
		run("connect Start.OUT ADD.IN3");
		run("connect Motor.OUT ADD.IN4");
		Rail right = ModelUtils.getRails(pou())[1];
		int railX = right.getPosition().x;

		Link valveLink = ide.link("Start.OUT->Valve.IN");
		// Selects Valve by name and the annotation by its local id. Deleting Valve also deletes
		// its link, which takes the count from 7 to 6.
		run("select Valve " + note.getLocalId());
		run("delete");
		// Skipping the two rails leaves the remaining named nodes in insertion order.
		assertEquals(List.of("Start", "Motor", "ADD"), nodes(ide).stream().skip(2).map(Gnode::getName).collect(Collectors.toList()));
		// With the annotation at x 600 gone, the right rail moves back left.
		assertTrue(right.getPosition().x < railX, "the right rail follows the nodes");
		assertTrue(Graphiti.getLinkService().getPictogramElements(ide.editor().getDiagram(), note).isEmpty());
		assertEquals(6, links(ide).size());
		// undo brings the node and its link back, in the model and the diagram; redo takes them away again
		run("undo");
		// Undo brings back the very same objects, not copies.
		assertSame(valve, ide.node("Valve"));
		assertSame(valveLink, ide.link("Start.OUT->Valve.IN"));
		shown(ide, valve);
		drawn(ide, valveLink);
		run("redo");
		assertFalse(nodes(ide).contains(valve));
		assertTrue(Graphiti.getLinkService().getPictogramElements(ide.editor().getDiagram(), valve).isEmpty());
		assertTrue(Graphiti.getLinkService().getPictogramElements(ide.editor().getDiagram(), valveLink).isEmpty());
		assertEquals(6, links(ide).size());
		// Selects a link by its `src->target` reference. After deleting it, `ADD` lists IN1 to
		// IN4, with IN4 now unlinked.
		run("select Motor.OUT->ADD.IN4");
		run("delete");
		assertEquals("EN IN1 IN2 IN3 IN4 | ENO OUT", pins(ide.node("ADD")));
		assertEquals(5, links(ide).size());

		run("select Start Motor");
		run("copy");
		// Clears the selection before pasting.
		run("select");
		run("paste");
		List<Gnode> nodes = nodes(ide);
		// Pasted nodes are appended at the end of the node list, in the order they were copied.
		Gnode start2 = nodes.get(nodes.size() - 2), motor2 = nodes.get(nodes.size() - 1);
		assertEquals("Start Motor", start2.getName() + " " + motor2.getName());
		// Both nodes shift by the same positive offset. The copied link runs from the new Start to
		// the new Motor, and its bendpoints shift by that offset too.
		int dx = start2.getPosition().x - start.getPosition().x, dy = start2.getPosition().y - start.getPosition().y;
		assertTrue(dx > 0 && dy > 0);
		assertEquals(new DtPosition(motor.getPosition().x + dx, motor.getPosition().y + dy), motor2.getPosition());
		Link copied = motor2.getConnsIn().get(0).getLinks().get(0);
		assertSame(start2.getConnsOut().get(0), copied.getSrc());
		assertEquals(shifted(ide.link("Start.OUT->Motor.IN").getBendPoints(), dx, dy), copied.getBendPoints());
		assertRouted(ide, copied);
	}
}
