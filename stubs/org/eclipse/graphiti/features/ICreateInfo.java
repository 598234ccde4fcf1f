// Stand-in for Graphiti's ICreateInfo: name, description and icons of a creation tool.
package org.eclipse.graphiti.features;

public interface ICreateInfo {
	String getCreateName();

	String getCreateDescription();

	String getCreateImageId();

	String getCreateLargeImageId();
}
