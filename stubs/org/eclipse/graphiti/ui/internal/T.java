// Stand-in for Graphiti's tracer T: errors go to standard error.
package org.eclipse.graphiti.ui.internal;

public class T {
	private static final T TRACER = new T();

	public static T racer() {
		return TRACER;
	}

	public void error(String message, Throwable t) {
		System.err.println(message);
		if (t != null)
			t.printStackTrace();
	}
}
