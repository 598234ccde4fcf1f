/*
 * Builds a workspace project holding an LD program, an ST function block and an IL function, then
 * checks build events and the resulting scope. It also drives PouSelectionProvider, the block
 * chooser, over the standard library categories and the project's own POUs. The provider keeps
 * filter flags between calls, so each setter changes later getElements and getChildren results
 * until it is reset.
 */
package com.garrezo.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garrezo.graphiti.PouSelectionProvider;
import com.garrezo.graphiti.PouTreeNode;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.iec61131.scopes.Scope;
import com.garrezo.iec61131.scopes.ScopeManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectBuildTest {
	private static void write(Path dir, String file, String text) throws Exception {
		Files.writeString(dir.resolve(file), text);
	}

	private static String labels(PouSelectionProvider p, Object[] nodes) {
		return Arrays.stream(nodes).map(p::getText).collect(Collectors.joining(", "));
	}

	@Test
	void buildAndChooser() throws Exception {
		// Opens a workspace on the temporary folder and creates the folder for project plant so
		// files can be written there before the build.
		Path dir = Files.createDirectories(Path.of(ResourcesPlugin.openWorkspace(tmp.toFile()).getRoot().getProject("plant").getLocation().toOSString()));
		Pou main = ModelUtils.createPou("main", PouLangEnum.LD, PouTypeEnum.PROGRAM, "");
		Resource r = new ResourceSetImpl().createResource(URI.createFileURI(dir.resolve("main.fbd").toString()));
		r.getContents().add(main);
		r.save(null);
		write(dir, "valve.st", "FUNCTION_BLOCK valve\nVAR_INPUT\n\topen : BOOL;\nEND_VAR\nVAR_OUTPUT\n\tok : BOOL := TRUE;\nEND_VAR\nEND_FUNCTION_BLOCK\n");
		// The leading comment contains FUNCTION text, and raw and span share one declaration; the
		// parts below must still be exactly OUT, raw, span.
		write(dir, "scale.il", "(* FUNCTION x *) FUNCTION scale : REAL\nVAR_INPUT\n\traw, span : INT; (* c *)\nEND_VAR\nEND_FUNCTION\n");
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("plant");
		IdeManager ide = GebPlugin.getIdeManager();
		List<String> events = new ArrayList<>();
		ide.addBuildEventListener(new BuildEventListener() {
			public void prePostBuildEvent(String projectName, boolean startBuild) {
				events.add((startBuild ? "pre " : "post ") + projectName);
			}

			public void projectCompiled(String projectName) {
				events.add("compiled " + projectName);
			}
		});
		// No scope exists before the first build.
		assertNull(ide.getScope("plant"));
		ide.build("plant");
		// The listener must see pre, compiled and post in that order for one build.
		assertEquals(List.of("pre plant", "compiled plant", "post plant"), events);
		Scope scope = ide.getScope("plant");
		assertEquals("main", scope.getDataTypeContext(project.getFile(new org.eclipse.core.runtime.Path("main.fbd")).getRawLocationURI()).pou.getName());
		// The LD file is the first POU in the scope.
		assertEquals(0, scope.getPouIndex("main.fbd"));
		assertNotNull(scope.getConstellations().get("plant"));

		PouSelectionProvider p = new PouSelectionProvider(ScopeManager.getInstance(), "plant");
		Object[] top = p.getElements(null);
		// Twelve library categories come first and the project node last, so index 12 and
		// top.length - 1 both reach the project.
		assertEquals("Type conversion, Numerical, Arithmetic, Bit shift, Bitwise Boolean, Selection, Comparison, "
				+ "Character string, Bistable, Edge detection, Counters, Timers, plant (This project)", labels(p, top));
		PouTreeNode own = (PouTreeNode) top[top.length - 1];
		// a program can't be called
		assertEquals("scale, valve (FB)", labels(p, p.getChildren(own)));
		// A function's return value is listed first as output OUT with the return type.
		assertEquals("[Part[name=OUT, type=REAL, output=true], Part[name=raw, type=INT, output=false], Part[name=span, type=INT, output=false]]",
				Arrays.toString(((PouTreeNode) p.getChildren(own)[0]).pou.getParts()));
		PouTreeNode timers = (PouTreeNode) top[top.length - 2];
		assertEquals("TP (FB), TON (FB), TOF (FB)", labels(p, p.getChildren(timers)));
		IStatus status = p.validate(new Object[] { p.getChildren(timers)[1] });
		// The status message is the block's name followed by its comment.
		assertEquals("TON: On-delay: Q follows IN after PT", status.getMessage());

		p.setNameFilter("valve");
		// With the filter set to valve, the project node lists only scale.
		assertEquals("scale", labels(p, p.getChildren(p.getElements(null)[12])));
		// The node fetched before the filter still yields valve's parts, input first, then output.
		assertEquals("[Part[name=open, type=BOOL, output=false], Part[name=ok, type=BOOL, output=true]]",
				Arrays.toString(((PouTreeNode) p.getChildren(own)[1]).pou.getParts()));
		p.setNameFilter("");
		p.setHideFunctionBlocks(true);
		assertEquals("Type conversion, Numerical, Arithmetic, Bit shift, Bitwise Boolean, Selection, Comparison, "
				+ "Character string, plant (This project)", labels(p, p.getElements(null)));
		p.setHideFunctionBlocks(false);
		p.setShowFunctionBlocksOnly(true);
		// Showing function blocks only keeps the four categories that hide-function-blocks
		// removed.
		assertEquals("Bistable, Edge detection, Counters, Timers, plant (This project)", labels(p, p.getElements(null)));
		p.setExcludeStdlib(true);
		Object[] only = p.getElements(null);
		// Without the library only the project remains, and with FBs-only it shows valve alone.
		assertEquals("plant (This project)", labels(p, only));
		assertEquals("valve (FB)", labels(p, p.getChildren(only[0])));
	}

	@TempDir
	Path tmp;
}
