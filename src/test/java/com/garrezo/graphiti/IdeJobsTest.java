/*
 * Exercises the jobs around the diagram: dialogs and properties, save and reopen, the variables
 * view, build results and breakpoints, live debug colours, grid, zoom and menus, editor reuse with
 * its input's adapter, and developer handlers. Each test starts from `ladder`, a saved program
 * with two linked nodes, so the editor begins clean. `decorators` renders the tool behaviour
 * provider's decorators as text, so that assertions compare plain strings. `ladder` is static and
 * takes the fixture, so other classes can build the same start.
 */
package com.garrezo.graphiti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.debug.GebLineBreakpoint;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.ide.Dialogs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.ui.actions.ILaunchable;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.tb.ColorDecorator;
import org.eclipse.graphiti.tb.IDecorator;
import org.eclipse.graphiti.tb.ImageDecorator;
import org.eclipse.graphiti.tb.TextDecorator;
import org.eclipse.graphiti.ui.internal.util.gef.ScalableRootEditPartAnimated;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.Test;

import standin.ide.StandInIde;

/** The jobs around the diagram (properties, save, the variables view, build, live values, grid and actions, the
 * editor's integration, developer hooks), each started from the stand-in IDE's console as a user would. */
class IdeJobsTest extends StandInIdeFixture {

	/** Project demo with the saved program main: left rail - Start - Motor - right rail (Motor lower, so routed). */
	static void ladder(StandInIdeFixture f) {
		// Motor sits on a lower row than Start, so the Start to Motor link has bends. The final
		// `save` leaves the editor clean.
		f.newPou("main");
		f.add("Contact", 100, 60, "Start");
		f.add("Coil", 300, 140, "Motor");
		for (String line : new String[] { "connect left.OUT Start.IN", "connect Start.OUT Motor.IN", "connect Motor.OUT right.IN", "save" })
			f.run(line);
	}

	/** The decorators drawn on a node, pin or link: "image <id>", "text <text>", "colour <fg> on <bg>". */
	static String decorators(StandInIde ide, String ref) {
		// Lists decorators in the provider's order. Any decorator that is neither an image nor a
		// text is cast to `ColorDecorator`.
		List<String> list = new ArrayList<>();
		for (IDecorator d : ide.editor().getDiagramTypeProvider().getCurrentToolBehaviorProvider().getDecorators(ide.pe(ref)))
			list.add(d instanceof ImageDecorator i ? "image " + i.getImageId() : d instanceof TextDecorator t ? "text " + t.getText()
					: "colour " + rgb(((ColorDecorator) d).getForegroundColor()) + " on " + rgb(((ColorDecorator) d).getBackgroundColor()));
		return String.join(", ", list);
	}

	/** The breakpoint markers of the active editor's file. */
	static IMarker[] markers(StandInIde ide) throws CoreException {
		// Depth 0 searches only the file itself, and `true` includes marker subtypes.
		return ide.editor().getInputAsIfile().findMarkers(GebLineBreakpoint.MARKER_TYPE, true, 0);
	}

	private static String rgb(IColorConstant c) {
		// A null colour prints as `-`, so `colour 250,0,0 on -` means a foreground with no
		// background.
		return c == null ? "-" : c.getRed() + "," + c.getGreen() + "," + c.getBlue();
	}

	String label(String node) {
		// Reads the label text of the node's shape, with the node referenced by name or id.
		return LadderDiagramUtil.getLabelText((Shape) ide.pe(node)).getValue();
	}

	@Test
	void namesAndPropertiesAreEditedAndShown() {
		ladder(this);
		cmd("palette Block 450 160 | tree Timers/TON | button OK");
		// The invalid name `1bad` is ignored, and the rename to Pump shows on node 4's label.
		cmd("rename Motor 1bad");
		cmd("rename Motor Pump");
		assertEquals("Pump", label("4"));
		// Choosing the normally closed kind sets the contact type to `/`, which is read back
		// joined to the name as `Halt/`.
		cmd("dblclick Start | radio (/) Normally closed contact | text 1 Halt | button OK");
		CoilContact halt = (CoilContact) ide.node("3");
		assertEquals("Halt/", halt.getName() + halt.getCType());
		assertEquals("Halt", label("3"));
		assertTrue(cmd("dblclick TON | text 1 | ? | button Cancel").contains("button 'OK' (disabled)")); // an instance name is required
		cmd("dblclick TON | text 1 T1 | check Show EN/ENO on | button OK");
		Block ton = (Block) ide.node("TON");
		assertEquals("T1", ton.getVarName());
		// Returns a `Boolean`, so the assertion compares against `Boolean.TRUE`.
		assertEquals(Boolean.TRUE, ModelUtils.blockHasEnEnoVisible(ton));
		cmd("palette Annotation 450 60 | text 1 note | button OK");
		cmd("dblclick 6 | text 1 Pump runs while Start is set | button OK");
		assertEquals("Pump runs while Start is set", ide.node("6").getComment());
		cmd("select TON.IN");
		cmd("menu Toggle negated input");
		assertTrue(((ConnPointIn) ide.pin("TON.IN")).isNegated());
		cmd("select");
		// With nothing selected, the menu offers POU properties. The rename also renames the
		// diagram.
		cmd("menu POU properties | text 1 mainprog | combo 2 FUNCTION_BLOCK | button OK");
		assertEquals("mainprog FUNCTION_BLOCK", pou().getName() + " " + pou().getType());
		assertEquals("mainprog", ide.editor().getDiagram().getName());
	}

	@Test
	void saveWritesTheFileThatReopensAsTheSameDiagram() throws Exception {
		ladder(this);
		cmd("move Motor 0 20");
		assertTrue(ide.editor().isDirty());
		cmd("save");
		assertFalse(ide.editor().isDirty());
		Link link = ide.link("Start.OUT->Motor.IN");
		// Compares the model and drawn bendpoints as strings, which needs `DtPosition` to print as
		// `x,y`.
		assertEquals(link.getBendPoints().stream().map(String::valueOf).collect(Collectors.toList()), ((FreeFormConnection) ide.pe("L2")).getBendpoints()
				.stream().map((Point p) -> p.getX() + "," + p.getY()).collect(Collectors.toList()));
		cmd("select Start");
		cmd("delete");
		cmd("save");
		assertTrue(((ConnPointIn) ide.pin("Motor.IN")).getLinks().isEmpty()); // the deleted node's link went at save
		assertTrue(Files.readString(workspace.resolve("demo/main.fbd")).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		// The node listing before closing must equal the listing after reopening.
		String saved = run("nodes");
		run("close");
		run("open main.fbd");
		assertEquals(saved, run("nodes"));
	}

	@Test
	void variablesViewFollowsTheEditorAndSavesEachChange() throws Exception {
		ladder(this);
		// The new `aux` POU becomes the active editor, and the view shows its empty variable list.
		// Reopening `main` shows Start and Motor.
		cmd("wizard | text 1 aux | button Finish");
		LadderVariablesView view = (LadderVariablesView) ide.page.findView(LadderVariablesView.ID);
		assertEquals(0, view.getViewer().getTable().getItemCount());
		run("open main.fbd");
		assertEquals(2, view.getViewer().getTable().getItemCount());
		cmd("view button Add variable | text 1 Speed | text 2 INT | text 6 motor speed | button OK");
		// A second Speed is a duplicate; the extra OK dismisses the refusal, and the count stays
		// at three.
		cmd("view button Add variable | text 1 Speed | button OK | button OK");
		assertEquals(3, pou().getPouInterface().getVars().size());
		VarSpec speed = ModelUtils.getVarByName(pou(), "Speed");
		// Writes `10` into row 2, column 4 of the view, which is Speed's initial value.
		cmd("view edit 2 4 10");
		assertEquals("INT motor speed 10", speed.getDatatype() + " " + speed.getComment() + " " + speed.getInit());
		run("undo"); // the save's clean-up
		run("undo"); // the edit
		assertEquals("", view.getViewer().getTable().getItem(2).getText(4)); // the view follows the added variable too
		run("redo");
		run("redo");
		// Removes row 0 twice, once through the handler and once with the Del key, which leaves
		// only Speed.
		cmd("view select 0");
		cmd("handler DeleteVariableHandler");
		cmd("view select 0");
		cmd("view key del");
		assertEquals(List.of(speed), pou().getPouInterface().getVars());
		// View changes save on their own: the editor is clean and the file already holds the
		// changes.
		assertFalse(ide.editor().isDirty());
		String file = Files.readString(workspace.resolve("demo/main.fbd"));
		assertTrue(file.contains("init=\"10\"") && !file.contains("name=\"Start\" datatype"), file);
		cmd("view button POU properties... | combo 2 FUNCTION_BLOCK | button OK");
		assertEquals("FUNCTION_BLOCK", pou().getType().toString());
		// After switching to `FUNCTION_BLOCK`, the view shows a single row.
		assertEquals(1, view.getViewer().getTable().getItemCount());
	}

	@Test
	void buildShowsResultsAndBreakpointsFollowTheNodes() throws Exception {
		ladder(this);
		cmd("palette Coil 300 220 | text 1 Lamp | button OK");
		run("save");
		cmd("select Motor");
		// Toggling a breakpoint before any build is refused with a message.
		assertTrue(cmd("menu Toggle breakpoint | ? | button OK").contains("The project has not been compiled yet."));
		run("build");
		DiagramStateController nodes = ide.editor().nodes;
		// After the build, node 3 reports exec order 1 and status OK.
		assertEquals("1 OK", nodes.getNodeState(3).getExecOrder() + " " + nodes.getNodeState(3).getCompStatus());
		// The unlinked Lamp coil gets the error image, and its dialog shows ERROR.
		assertEquals("image com.garrezo.graphiti.error", decorators(ide, "Lamp"));
		assertTrue(cmd("dblclick Lamp | ? | button Cancel").contains("label 'ERROR'"));
		cmd("select Motor");
		cmd("menu Toggle breakpoint");
		assertTrue(nodes.getNodeState(4).hasBreakpoint());
		// The breakpoint's marker is registered with the breakpoint manager, and the node gets a
		// background colour.
		assertNotNull(Dialogs.getBreakpointManager().getBreakpoint(markers(ide)[0]));
		assertEquals("colour - on 128,220,220", decorators(ide, "Motor"));
		cmd("select");
		cmd("menu Show node legends");
		// Legends add a text decorator with the exec number and the node id.
		assertEquals("text #1 (id 3)", decorators(ide, "Start"));
		cmd("menu Hide node legends");
		run("build");
		// A rebuild keeps the breakpoint. Toggling again clears it and deletes the marker.
		assertTrue(nodes.getNodeState(4).hasBreakpoint());
		cmd("select Motor");
		cmd("menu Toggle breakpoint");
		assertFalse(nodes.getNodeState(4).hasBreakpoint());
		assertEquals(0, markers(ide).length);
	}

	@Test
	void liveValuesColourTheLinksAndTheCurrentNode() {
		ladder(this);
		run("build");
		run("debug mode on");
		run("debug run on");
		run("debug value Start.OUT->Motor.IN 1");
		run("debug value Motor.OUT->right.IN 0");
		// A link given 1 shows `250,0,0` and a link given 0 shows `0,120,250`. The rail link gets
		// the first colour without a value of its own.
		assertEquals("colour 250,0,0 on -", decorators(ide, "left.OUT->Start.IN"));
		assertEquals("colour 250,0,0 on -", decorators(ide, "Start.OUT->Motor.IN"));
		assertEquals("colour 0,120,250 on -", decorators(ide, "Motor.OUT->right.IN"));
		run("debug node Motor");
		// The current node gets a background colour.
		assertEquals("colour - on 250,250,120", decorators(ide, "Motor"));
	}

	@Test
	void gridActionsAndContextMenu() {
		ladder(this);
		// The grid setting holds across close and reopen.
		run("grid");
		assertEquals(Boolean.FALSE, ide.editor().getGraphicalViewer().getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		run("close");
		run("open main.fbd");
		assertEquals(Boolean.FALSE, ide.editor().getGraphicalViewer().getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		// Each of these action ids must be registered on the editor.
		for (String id : new String[] { "delete", "copy", "paste", "update", "org.eclipse.gef.zoom_out" })
			assertNotNull(ide.editor().getActionRegistry().getAction(id), id);
		run("action org.eclipse.gef.zoom_in");
		assertTrue(((ScalableRootEditPartAnimated) ide.editor().getGraphicalViewer().getRootEditPart()).getZoomManager().getZoom() > 1);
		cmd("select Motor");
		// The menu for a selected node offers element properties and breakpoints. The
		// empty-selection menu offers POU properties without breakpoints.
		String menu = run("menu");
		assertTrue(menu.contains("Element properties") && menu.contains("Toggle breakpoint"), menu);
		run("menu Copy");
		cmd("select");
		menu = run("menu");
		assertTrue(menu.contains("POU properties") && !menu.contains("Toggle breakpoint"), menu);
		run("menu Paste");
		// Pasting through the menu adds a second Motor.
		assertEquals(2, nodes(ide).stream().filter(n -> "Motor".equals(n.getName())).count());
	}

	@Test
	void sameFileSameEditorAndTheInputIsLaunchable() {
		ladder(this);
		cmd("wizard | text 1 calc | radio Structured text (ST) | button Finish");
		IEditorPart main = (IEditorPart) ide.page.getEditorReferences()[0].getPart(false);
		run("open main.fbd");
		// Opening `main.fbd` by two path forms reuses its editor, so only `main` and `calc` stay
		// open, with `main` active.
		run("open demo/main.fbd");
		assertEquals(2, ide.page.getEditorReferences().length);
		assertSame(main, ide.page.getActiveEditor());
		// Adapting the input to `ILaunchable` returns the input itself.
		assertSame(main.getEditorInput(), AdapterManager.getDefault().getAdapter(main.getEditorInput(), ILaunchable.class.getName()));
	}

	@Test
	void developerHooksRunAsWritten() {
		ladder(this);
		// Sends stdout and stderr into one buffer so the `[GEB]` lines that `Logger` prints to
		// `System.err` are captured in order. The `finally` block restores both streams for later
		// tests.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		System.setErr(System.out);
		String shown;
		try {
			assertTrue(run("handler SampleHandler").contains("returned null"));
			run("handler DummyHandler");
			run("handler ToggleBreakpointHandler");
			shown = cmd("handler Test11 | ? | button OK | ? | button OK | ? | button OK") + cmd("testdialog | ? | button Press me | button OK");
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// The expected text lists the exact lines, in order, that the hooks printed.
		assertEquals("[GEB] DummyHandler.execute called\n[GEB] toogle breakp NOT IMPLEMENTED\nPressed\n", log.toString());
		assertTrue(shown.contains("label 'f false'") && shown.contains("label 'input  true'"), shown);
		assertTrue(shown.contains("group 'debug'") && shown.contains("closed with code 0"), shown);
	}
}
