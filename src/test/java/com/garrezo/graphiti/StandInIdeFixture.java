package com.garrezo.graphiti;

import java.nio.file.Path;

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

	@BeforeEach
	void startIde() throws Exception {
		ide = new StandInIde(workspace.toFile());
	}

	@AfterEach
	void closeIde() {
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
