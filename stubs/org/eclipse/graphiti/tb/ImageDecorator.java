// Stand-in for Graphiti's ImageDecorator: an icon over the figure.
package org.eclipse.graphiti.tb;

public class ImageDecorator extends AbstractDecorator {
	private final String imageId;

	public ImageDecorator(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}
}
