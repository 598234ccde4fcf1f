// Stand-in for Graphiti's AbstractImageProvider: the images a plug-in makes available by id (its plugin.xml's image
// provider; here registered with register).
package org.eclipse.graphiti.ui.platform;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;

public abstract class AbstractImageProvider {
	/** Makes the provider's images available: JFaceResources.getImageRegistry().get(imageId) gives them. */
	public static void register(AbstractImageProvider imageProvider) {
		imageProvider.addAvailableImages();
	}

	protected abstract void addAvailableImages();

	/** Registers the image file, a path in the class path of the provider's class loader, under the id. */
	protected void addImageFilePath(String imageId, String imageFilePath) {
		ImageRegistry registry = JFaceResources.getImageRegistry();
		if (registry.getDescriptor(imageId) == null)
			registry.put(imageId, ImageDescriptor.createFromURL(getClass().getClassLoader().getResource(imageFilePath)));
	}
}
