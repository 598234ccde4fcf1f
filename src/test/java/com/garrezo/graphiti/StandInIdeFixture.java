package com.garrezo.graphiti;

import java.nio.file.Path;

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
		for (Shell s : ide.display.getShells())
			if (s != ide.window.getShell())
				s.close();
	};

	@BeforeEach
	void startIde() throws Exception {
		ide = new StandInIde(workspace.toFile());
		ide.display.timerExec(30_000, watchdog);
	}

	@AfterEach
	void closeIde() {
		ide.display.timerExec(-1, watchdog);
		ide.close();
	}

	/** Runs one console command; returns what it printed. */
	String run(String command) {
		return ide.run(command);
	}

	/** Queues the commands that answer the dialog the next command opens. */
	void answer(String... commands) {
		for (String command : commands) {
			ide.display.asyncExec(() -> ide.run(command));
		}
	}
}
