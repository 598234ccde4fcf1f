package com.garrezo.graphiti;

import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Pou;

import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.ide.StandInIde;

/**
 * The job tests' host: the stand-in IDE on a new workspace folder, driven through its console as a user would.
 */
abstract class StandInIdeFixture {

	@TempDir
	Path workspace;
	StandInIde ide;
	/** Cancels the dialogs still open half a minute into a test: one waiting on a dialog nobody answers fails, not hangs. */
	private final Runnable watchdog = () -> {
		// Every shell except the main window is closed, which ends the dialog loop of a command
		// stuck waiting.
		for (Shell s : ide.display.getShells())
			if (s != ide.window.getShell())
				s.close();
	};

	@BeforeEach
	void startIde() throws Exception {
		ide = new StandInIde(workspace.toFile());
		// Armed for each test; runs once, 30 s after start.
		ide.display.timerExec(30_000, watchdog);
	}

	@AfterEach
	void closeIde() {
		// In SWT a negative delay cancels the pending timer, so it cannot fire into the next
		// test's IDE.
		ide.display.timerExec(-1, watchdog);
		ide.close();
	}

	/** Runs one console command; returns what it printed. */
	String run(String command) {
		return ide.run(command);
	}

	/**
	 * Runs a console line; the parts after " | " answer the dialogs it opens ("dialog " is implied; "?" shows the open
	 * dialog). @return what the line and its answers printed
	 */
	String cmd(String line) {
		// Only " | " with blanks on both sides splits, so a bare "|" inside a value stays in the
		// text.
		String[] parts = line.split(" \\| ");
		StringBuilder out = new StringBuilder();
		for (int i = 1; i < parts.length; i++) {
			String answer = parts[i].equals("?") ? "dialog" : "dialog " + parts[i];
			// Answers are queued before the command runs and execute in order while its dialogs
			// spin the event loop.
			ide.display.asyncExec(() -> out.append(ide.run(answer)));
		}
		// The command's own output comes first, then each answer's output.
		return run(parts[0]) + out;
	}

	/** File > New > POU: an LD program of this name in project demo, opened in the ladder editor. */
	void newPou(String name) {
		run("project demo");
		cmd("wizard | text 1 " + name + " | button Finish");
	}

	/** A palette entry used at x y, its name dialog answered. */
	Gnode add(String entry, int x, int y, String name) {
		// The new node is appended last to body 0, so the last entry is the one just placed.
		cmd("palette " + entry + " " + x + " " + y + " | text 1 " + name + " | button OK");
		List<Gnode> nodes = nodes(ide);
		return nodes.get(nodes.size() - 1);
	}

	/** The POU of the active ladder editor. */
	Pou pou() {
		return ide.editor().getPou();
	}

	static List<Gnode> nodes(StandInIde ide) {
		// Only the first body is read.
		return ide.editor().getPou().getBody().get(0).getGnodes();
	}
}
