package com.garrezo.ide;

/**
 * The IDE plug-in: it holds the IDE manager.
 */
public class GebPlugin {
	private static final IdeManager IDE_MANAGER = new IdeManager();

	public static IdeManager getIdeManager() {
		return IDE_MANAGER;
	}
}
