package com.garrezo.ide;

public interface BuildEventListener {
	/**
	 * Before ({@code startBuild}) and after a build; an empty project name means all projects.
	 */
	void prePostBuildEvent(String projectName, boolean startBuild);

	/** The project's scope holds its new build results. */
	void projectCompiled(String projectName);
}
