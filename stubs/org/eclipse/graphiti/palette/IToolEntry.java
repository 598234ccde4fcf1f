// Stand-in for Graphiti's IToolEntry: a palette tool.
package org.eclipse.graphiti.palette;

public interface IToolEntry {
	String getLabel();

	String getDescription();

	/** An image id of the image provider, may be null. */
	String getIconId();
}
