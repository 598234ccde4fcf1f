// Stand-in for Eclipse's org.eclipse.ui.ISharedImages: the stand-in has no shared images (GEF asks for one).
package org.eclipse.ui;

import org.eclipse.jface.resource.ImageDescriptor;

public interface ISharedImages {
	ImageDescriptor getImageDescriptor(String symbolicName);
}
