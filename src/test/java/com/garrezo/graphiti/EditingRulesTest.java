/*
 * Checks the rules behind the editing jobs, reusing the static helpers of `EditingJobsTest`. The
 * router's bend placement is checked on real diagrams. The route flags of `BendpointRouter` are
 * checked on connections built by hand in a throwaway diagram. Size limits are checked by resizing
 * beyond them. Refused edits are checked by running the command and then asserting that the model
 * and drawing are unchanged, because the tests do not inspect the console output of those
 * commands.
 */
package com.garrezo.graphiti;

import static com.garrezo.graphiti.EditingJobsTest.assertOrthogonal;
import static com.garrezo.graphiti.EditingJobsTest.bendpoints;
import static com.garrezo.graphiti.EditingJobsTest.drawn;
import static com.garrezo.graphiti.EditingJobsTest.links;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.graphiti.diagram.BendpointRouter;
import com.garrezo.graphiti.diagram.ConnectionRoute;
import com.garrezo.graphiti.diagram.RoutePoint;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.junit.jupiter.api.Test;

/** The rules the editing jobs rest on: routes, route flags, layout sizes, and the edits the editor refuses. */
class EditingRulesTest extends StandInIdeFixture {

	/**
	 * Connects two pins and returns the resulting link, looked up by its `from->to` reference.
	 */
	private Link connect(String from, String to) {
		run("connect " + from + " " + to);
		return ide.link(from + "->" + to);
	}

	@Test
	void routesBendAtRightAnglesAroundTheRows() {
		newPou("main");
		add("Contact", 100, 60, "Start");
		add("Coil", 300, 60, "Motor");
		add("Contact", 100, 100, "Near");
		add("Contact", 100, 200, "Stop");
		add("Coil", 300, 300, "Pump");
		// Start and Motor share row 60, so the route is straight. Stop on row 200 reaches Motor on
		// row 60 with two bends.
		assertTrue(connect("Start.OUT", "Motor.IN").getBendPoints().isEmpty());
		assertTrue(connect("Motor.OUT", "right.IN").getBendPoints().isEmpty(), "a rail end takes the other end's height");
		assertEquals(2, connect("Stop.OUT", "Motor.IN").getBendPoints().size());
		// back to an earlier column: a run back west between the ends' rows if there is room, else below both ends
		for (String back : new String[] { "Motor.OUT Stop.IN between", "Pump.OUT Start.IN between", "Motor.OUT Start.IN below", "Motor.OUT Near.IN below" }) {
			// Each entry holds the source pin, the target pin and where the westward run must lie.
			String[] a = back.split(" ");
			Link l = connect(a[0], a[1]);
			RoutePoint[] ends = BendpointRouter.getEndpoints(drawn(ide, l));
			List<DtPosition> bends = l.getBendPoints();
			// Going back west takes four bends: east out, vertical, west along bends 1 and 2 (same
			// y, decreasing x), vertical, then into the target.
			assertEquals(4, bends.size(), back);
			int y = bends.get(1).y, low = Math.min(ends[0].posY, ends[1].posY), high = Math.max(ends[0].posY, ends[1].posY);
			assertTrue(bends.get(2).y == y && bends.get(2).x < bends.get(1).x, back);
			// With `between`, the run's y lies strictly between the ends' rows. With `below`, it
			// lies below both. Motor to Start share row 60, and Motor to Near on row 100 leave no
			// room, so both go below.
			assertTrue(a[2].equals("between") ? low < y && y < high : y > high, back + " runs back at " + y);
		}
		for (Link l : links(ide)) {
			FreeFormConnection c = drawn(ide, l);
			assertOrthogonal(c);
			RoutePoint[] ends = BendpointRouter.getEndpoints(c);
			// For every link, the default flags' first entry must hold.
			assertTrue(BendpointRouter.getDefaultRouteFlags(new ConnectionRoute(c, ends[0], ends[1]))[0], "L" + l.getLinkId() + " leaves and enters eastward");
		}
	}

	/** The flags of a route from the first point to the last, the points between being bendpoints. */
	private static boolean[] flags(int index, int dx, int dy, int... xy) {
		// The first coordinate pair is the start, the last pair is the end, and the pairs in
		// between become bendpoints. For example, `flags(1000,0,0, 0,0, 10,0, 10,20, 30,20)` runs
		// from `(0,0)` through `(10,0)` and `(10,20)` to `(30,20)`.
		FreeFormConnection c = Graphiti.getPeCreateService().createFreeFormConnection(Graphiti.getCreateService().createDiagram("t", "t", 10, false));
		for (int i = 2; i < xy.length - 2; i += 2)
			c.getBendpoints().add(Graphiti.getGaCreateService().createPoint(xy[i], xy[i + 1]));
		int n = xy.length;
		return BendpointRouter.getRouteFlags(new ConnectionRoute(c, new RoutePoint(xy[0], xy[1]), new RoutePoint(xy[n - 2], xy[n - 1])), index, dx, dy);
	}

	@Test
	void routeFlagsTellTheDetours() {
		boolean t = true, f = false;
		// { orthogonal eastward in and out, nothing westward, no westward end, no reversal }
		assertArrayEquals(new boolean[] { t, t, t, t }, flags(1000, 0, 0, 0, 0, 10, 0, 10, 0, 10, 20, 30, 20));
		// The route runs west to x -20 and ends at x -10, so the second flag fails.
		assertArrayEquals(new boolean[] { t, f, t, t }, flags(1000, 0, 0, 0, 0, 10, 0, 10, 20, -20, 20, -20, 10, -10, 10));
		// The first segment goes from `(0,0)` to `(10,5)`, which is diagonal, so the first flag
		// fails.
		assertArrayEquals(new boolean[] { f, t, t, t }, flags(1000, 0, 0, 0, 0, 10, 5, 30, 5));
		// The route drops to y 20 and then climbs back to 5, which turns back on itself, so the
		// fourth flag fails.
		assertArrayEquals(new boolean[] { f, t, t, f }, flags(1000, 0, 0, 0, 0, 10, 0, 10, 20, 10, 5, 30, 5));
		assertArrayEquals(new boolean[] { f, f, f, f }, flags(1000, 0, 0, 0, 0, -10, 0, -10, 20, 30, 20));
		// The last segment runs from x 40 back to x 30, which is westward into the end, so every
		// flag is false.
		assertArrayEquals(new boolean[] { f, f, f, f }, flags(1000, 0, 0, 0, 0, 10, 0, 10, 20, 40, 20, 30, 20));
		// the point moved: -1 the start, else a bendpoint
		assertArrayEquals(new boolean[] { f, t, t, t }, flags(0, 0, 5, 0, 0, 10, 0, 10, 20, 30, 20));
		// Moving the start 20 east puts it at x 20, past bend `(10,0)`, so the route begins
		// westward.
		assertArrayEquals(new boolean[] { f, f, f, f }, flags(-1, 20, 0, 0, 0, 10, 0, 10, 20, 30, 20));
	}

	@Test
	void bendpointMovesKeepAlignedNeighboursAndRefuseTurningBack() {
		newPou("main");
		add("Contact", 100, 160, "Stop");
		add("Coil", 300, 60, "Motor");
		// Stop is below Motor, so the route has a vertical segment between bends 0 and 1.
		Link l = connect("Stop.OUT", "Motor.IN");
		List<DtPosition> bends = l.getBendPoints();
		// Aims 20 to the west of bend 0. `bends` is the link's live list, so it shows the edit
		// without a second lookup.
		int x = bends.get(0).x - 20, top = bends.get(1).y;
		run("bend move L" + l.getLinkId() + " 0 " + x + " " + bends.get(0).y);
		assertEquals(List.of(x, x), bends.stream().map(p -> p.x).collect(Collectors.toList()), "the vertical segment stays vertical");
		assertEquals(top, bends.get(1).y);
		assertEquals(bends, bendpoints(drawn(ide, l)));
		List<DtPosition> before = List.copyOf(bends);
		// Targets a point 10 west of Stop's position, and the move must be refused.
		run("bend move L" + l.getLinkId() + " 0 " + (ide.node("Stop").getPosition().x - 10) + " " + bends.get(0).y);
		assertEquals(before, bends, "a move sending the route back west is refused");
		assertEquals(before, bendpoints(drawn(ide, l)));
	}

	@Test
	void layoutSizesFollowTheNodeKind() {
		newPou("main");
		Gnode motor = add("Coil", 300, 60, "Motor");
		Gnode jump = add("Jump", 300, 160, "loop1");
		Gnode note = add("Annotation", 450, 300, "note");
		cmd("palette Block 450 100 | text 1 ADD | tree Arithmetic/ADD | button OK");
		Gnode block = ide.node("ADD");
		// A coil is 36 high and a jump is 24 high.
		assertEquals(36, motor.getSize().h);
		assertEquals(24, jump.getSize().h);
		// A width of 20 is raised to 36.
		run("resize Motor 300 60 20 36");
		assertEquals(new DtSize(36, 36), motor.getSize(), "at least a terminal wide");
		run("resize " + note.getLocalId() + " 450 300 2000 2000");
		// The note clamps to at most 1000 by 400 and at least 36 by 24.
		assertEquals(new DtSize(1000, 400), note.getSize(), "at most the POU's size");
		run("resize " + note.getLocalId() + " 450 300 5 5");
		assertEquals(new DtSize(36, 24), note.getSize(), "at least a terminal wide and a row high");
		int h = block.getSize().h;
		run("connect Motor.OUT ADD.IN1");
		run("connect Motor.OUT ADD.IN2");
		// The block grows by 12 when linking IN1 and IN2 adds IN3.
		assertEquals(h + 12, block.getSize().h, "a row more for IN3");
	}

	@Test
	void railsCanBeNeitherDeletedNorMovedNorResized() {
		// Tries delete, move and resize on the left rail. The rail must stay the first node with
		// the same position and size, and its link must survive.
		newPou("main");
		add("Contact", 100, 60, "Start");
		Link l = connect("left.OUT", "Start.IN");
		Gnode left = ide.node("left");
		String before = left.getPosition() + " " + left.getSize();
		run("select left");
		run("delete");
		run("move left 10 10");
		run("resize left 20 12 20 500");
		assertSame(left, nodes(ide).get(0));
		assertEquals(before, left.getPosition() + " " + left.getSize());
		assertSame(l, ide.link("left.OUT->Start.IN"));
	}

	@Test
	void connectAndReconnectOnlyFromAnOutputToAnotherInput() {
		newPou("main");
		add("Contact", 100, 60, "Start");
		add("Coil", 300, 60, "Motor");
		add("Coil", 300, 160, "Pump");
		Link l = connect("Start.OUT", "Motor.IN");
		connect("Start.OUT", "Pump.IN");
		for (String refused : new String[] { "Start.IN Motor.IN", "Start.OUT Motor.OUT", "Start.OUT Start.IN", "Start.OUT Motor.IN" })
			run("connect " + refused);
		assertEquals(2, links(ide).size());

		String ref = "reconnect L" + l.getLinkId();
		// Each refused reconnect also takes a different route: a source on an input, a target on
		// an output, and a target that would duplicate the Start to Pump link.
		run(ref + " source Pump.IN");
		run(ref + " target Pump.OUT");
		run(ref + " target Pump.IN");
		assertSame(ide.pin("Start.OUT"), l.getSrc());
		assertSame(ide.pin("Motor.IN"), l.getTarget());
		assertEquals(2, links(ide).size());
	}

	@Test
	void resizeHandlesFollowTheNodeKind() {
		newPou("main");
		Gnode motor = add("Coil", 300, 60, "Motor");
		Gnode label = add("Label", 100, 260, "loop1");
		Gnode note = add("Annotation", 450, 300, "note");
		DtSize coil = motor.getSize(), lbl = label.getSize();
		// `x` comes from the drawn shape, not the model, because of the left margin.
		int x = ((Shape) ide.pe("loop1")).getGraphicsAlgorithm().getX(), y = label.getPosition().y; // drawn at the left margin
		// A height change on a coil is ignored.
		run("resize Motor 300 60 " + coil.w + " 60");
		assertEquals(coil, motor.getSize(), "no vertical handle");
		// Widening by moving the west edge is refused, while widening with the same x is accepted.
		run("resize loop1 " + (x - 10) + " " + y + " " + (lbl.w + 10) + " " + lbl.h);
		assertEquals(lbl, label.getSize(), "no west handle on a label");
		run("resize loop1 " + x + " " + y + " " + (lbl.w + 10) + " " + lbl.h);
		assertEquals(lbl.w + 10, label.getSize().w);
		// An annotation accepts a new position and size together.
		run("resize " + note.getLocalId() + " 440 290 200 60");
		assertEquals(new DtPosition(440, 290), note.getPosition());
		assertEquals(new DtSize(200, 60), note.getSize());
		// The move keeps x and applies only the 30 down.
		run("move loop1 30 30");
		assertEquals(new DtPosition(x, y + 30), label.getPosition(), "labels move only up and down");
	}

	@Test
	void pasteCopiesNodesButNotRailsLabelsOrOutsideLinks() {
		newPou("main");
		add("Contact", 100, 60, "Start");
		add("Label", 100, 260, "loop1");
		connect("left.OUT", "Start.IN");
		// Rails and labels are left out of the copy, and the rail link reaches outside it, so each
		// paste adds only a Start node.
		run("select left loop1 Start");
		run("copy");
		run("select");
		run("paste");
		run("paste");
		List<Gnode> nodes = nodes(ide);
		assertEquals(List.of("", "", "Start", "loop1", "Start", "Start"), nodes.stream().map(n -> n.getName() == null ? "" : n.getName()).collect(Collectors.toList()));
		assertEquals(1, links(ide).size());
		// Each paste lands further down than the one before.
		int first = nodes.get(4).getPosition().y - nodes.get(2).getPosition().y;
		assertTrue(first > 0 && nodes.get(5).getPosition().y - nodes.get(2).getPosition().y > first, "each paste lands further down");
	}
}
