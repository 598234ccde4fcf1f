// Stand-in for Graphiti's IDecorator.
package org.eclipse.graphiti.tb;

public interface IDecorator {
	String getMessage();
}
