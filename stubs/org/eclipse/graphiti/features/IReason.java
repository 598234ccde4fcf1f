// Stand-in for Graphiti's IReason: the result of updateNeeded, updateIfPossible and layoutIfPossible.
package org.eclipse.graphiti.features;

public interface IReason {
	boolean toBoolean();
}
