package com.garrezo.graphiti;

import static com.garrezo.graphiti.IdeJobsTest.decorators;
import static com.garrezo.graphiti.IdeJobsTest.markers;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.debug.DebugContext;
import com.garrezo.debug.DebugPosition;
import com.garrezo.debug.DebugSnapshot;
import com.garrezo.debug.DebugValue;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.VarSpec;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.context.impl.DirectEditingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs around the diagram rest on, each checked where the job meets it. */
class IdeRulesTest extends StandInIdeFixture {

	@BeforeEach
	void ladder() {
		IdeJobsTest.ladder(this);
	}

	/**
	 * Joins the interface's variable names with single spaces, so the whole variable list can be
	 * compared as one string.
	 */
	String vars() {
		return pou().getPouInterface().getVars().stream().map(VarSpec::getName).collect(Collectors.joining(" "));
	}

	@Test
	void directEditingIsOfferedForNamedNodesAndChecksTheNameByKind() {
		cmd("palette Label 100 300 | text 1 loop1 | button OK");
		cmd("palette Expression 300 300 | text 1 a > 3 | button OK");
		cmd("palette Annotation 450 60 | text 1 note | button OK");
		cmd("palette Return 300 400");
		cmd("palette Block 450 160 | tree Timers/TON | button OK");
		String editable = "";
		// checkValueValid returns null for an accepted value; the loop collects every ref the
		// feature lets you edit.
		for (String ref : new String[] { "left", "Start", "Start.IN", "Motor", "loop1", "6", "7", "8", "TON" }) {
			DirectEditingContext ctx = new DirectEditingContext(ide.pe(ref));
			IDirectEditingFeature f = ide.editor().getDiagramTypeProvider().getFeatureProvider().getDirectEditingFeature(ctx);
			if (f.canDirectEdit(ctx)) {
				editable += ref + " ";
				// Only ref 6 is expected to accept "a+b", while " next " must pass for every
				// editable ref, spaces included.
				assertEquals(ref.equals("6"), f.checkValueValid("a+b", ctx) == null, ref);
				assertNull(f.checkValueValid(" next ", ctx), ref);
			}
		}
		// The trailing space comes from the loop appending "ref ".
		assertEquals("Start Motor loop1 6 ", editable);
	}

	@Test
	void newVariablesAndRenamedCellsNeedAFreeValidName() {
		assertTrue(cmd("handler AddVariableHandler | text 1 9x | button OK | ? | button OK | button Cancel").contains("'9x' is not a valid name"));
		// Column 0 of row 0 holds the name: "9x" is refused as invalid, and "Motor" is refused
		// because that variable already exists.
		assertTrue(cmd("view edit 0 0 9x | ? | button OK").contains("Invalid name"));
		assertTrue(cmd("view edit 0 0 Motor | ? | button OK").contains("Error editing variable"));
		assertEquals("Start Motor", vars());
		// A free, valid name goes through and replaces Start in place.
		run("view edit 0 0 Go");
		assertEquals("Go Motor", vars());
	}

	@Test
	void variableCellsSetTheirColumn() {
		VarSpec v = pou().getPouInterface().getVars().get(0);
		// Each entry is "column value": 1 datatype, 2 variable type, 3 constant/retain, 5
		// location, 6 comment.
		for (String cell : new String[] { "1 INT", "2 VAR_OUTPUT", "3 CONSTANT", "5 %QX0.1", "6 a note" })
			run("view edit 0 " + cell);
		assertEquals("INT VAR_OUTPUT true false %QX0.1 a note", v.getDatatype() + " " + v.getType() + " " + v.isConstant() + " " + v.isRetain() + " " + v.getAt() + " " + v.getComment());
		// Column 3 holds one choice: setting RETAIN clears CONSTANT, and an empty value clears
		// both.
		run("view edit 0 3 RETAIN");
		assertEquals("false true", v.isConstant() + " " + v.isRetain());
		run("view edit 0 3");
		assertEquals("false false", v.isConstant() + " " + v.isRetain());
		// The test expects these cell edits to leave the editor not dirty.
		assertFalse(ide.editor().isDirty());
	}

	@Test
	void negationIsOfferedOnBlockAndCoilContactInputsOnly() {
		run("palette Return 300 400");
		for (String pin : new String[] { "Start.IN", "Motor.IN", "Start.OUT", "5.IN" }) {
			assertTrue(run("select " + pin).contains("pin " + pin));
			// The expected test is true only for Start.IN (ends "t.IN") and Motor.IN (starts "M"),
			// so Start.OUT and the input of node 5 must not offer negation.
			assertEquals(pin.endsWith("t.IN") || pin.startsWith("M"), run("menu").contains("Toggle negated input"), pin);
		}
		run("select Start.IN");
		run("menu Toggle negated input");
		// Toggling twice must restore the original non-negated state.
		run("menu Toggle negated input");
		assertFalse(((ConnPointIn) ide.pin("Start.IN")).isNegated());
	}

	@Test
	void pouPropertiesRefuseABadNameAndKeepAReturnTypeForFunctionsOnly() {
		run("select");
		// A name that does not start with a letter leaves OK disabled, so the dialog has to be
		// cancelled.
		assertTrue(cmd("menu POU properties | text 1 9bad | button OK | button Cancel").contains("refused: 'OK' is disabled"));
		cmd("menu POU properties | combo 2 FUNCTION | text 3 INT | button OK");
		assertEquals("main FUNCTION INT", pou().getName() + " " + pou().getType() + " " + pou().getDatatype());
		cmd("menu POU properties | combo 2 PROGRAM | button OK");
		// The trailing space shows the datatype became an empty string, not null, once the type is
		// no longer FUNCTION.
		assertEquals("PROGRAM ", pou().getType() + " " + pou().getDatatype());
	}

	@Test
	void linksTakeTheNewestSnapshotAndOnlyBooleansAreColoured() {
		run("build");
		run("debug mode on");
		run("debug run on");
		run("debug value L2 1");
		LinkValueTracker tracker = ide.editor().nodes.controller;
		DebugContext context = ide.runtime.getContext();
		DebugPosition position = tracker.computePosition();
		Map<Integer, DebugValue> late = new HashMap<>();
		// Builds a snapshot with the same keys as the current one but every value "0", then adds
		// it at the same position; the tracker must show this newer one rather than the L2 = 1
		// just set.
		context.getSnapshots().getSnapshot(position, true).getValues().keySet().forEach(k -> late.put(k, new DebugValue("0")));
		context.getSnapshots().add(position, new DebugSnapshot(0, late));
		tracker.updateDebugContext(context);
		assertEquals("colour 250,0,0 on -", decorators(ide, "L2"));
		// A non-boolean value leaves the link undecorated.
		run("debug value L2 5");
		assertEquals("", decorators(ide, "L2"));
		run("debug mode off");
		assertEquals("", decorators(ide, "L1"));
	}

	@Test
	void breakpointsComeBackWithTheEditorAndGoWithTheirNode() throws Exception {
		run("build");
		run("select Motor");
		run("menu Toggle breakpoint");
		run("close");
		run("open main.fbd");
		// Node state 4 is the one selected as Motor; its breakpoint must be restored when the file
		// is reopened.
		assertTrue(ide.editor().nodes.getNodeState(4).hasBreakpoint());
		run("select Motor");
		run("delete");
		run("save");
		run("build");
		// After the node is deleted, saved and rebuilt, both its state and its breakpoint marker
		// must be gone.
		assertNull(ide.editor().nodes.getNodeState(4));
		assertEquals(0, markers(ide).length);
	}
}
