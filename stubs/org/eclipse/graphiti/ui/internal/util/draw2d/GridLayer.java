// Stand-in for Graphiti's GridLayer: GEF's grid layer (its root edit part sets spacing and visibility from the viewer's
// properties).
package org.eclipse.graphiti.ui.internal.util.draw2d;

import org.eclipse.graphiti.ui.internal.config.IConfigurationProviderInternal;

public class GridLayer extends org.eclipse.gef.editparts.GridLayer {
	public GridLayer(IConfigurationProviderInternal configurationProvider) {
	}
}
