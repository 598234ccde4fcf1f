/*
 * Root edit part for a scrolling diagram viewer. It keeps Graphiti's animated, scalable root
 * behavior but supplies Graphiti's own grid layer, built from the configuration provider of the
 * stored diagram behavior.
 */
package com.garrezo.graphiti;

import org.eclipse.gef.editparts.GridLayer;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.ui.internal.config.IConfigurationProviderInternal;
import org.eclipse.graphiti.ui.internal.util.gef.ScalableRootEditPartAnimated;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;

class GridRootEditPart extends ScalableRootEditPartAnimated {
    final GebDiagramBehavior diagramBehavior;

    GridRootEditPart(GebDiagramBehavior diagramBehavior, ScrollingGraphicalViewer viewer, IConfigurationProvider configurationProvider) {
        super(viewer, configurationProvider);
        this.diagramBehavior = diagramBehavior;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.graphiti.ui.internal.util.gef.ScalableRootEditPartAnimated#createGridLayer()
     */
    @Override
    protected GridLayer createGridLayer() {
        // The draw2d grid layer's constructor needs the internal configuration interface, so a
        // provider that does not implement it fails here with a ClassCastException.
        IConfigurationProviderInternal configurationProvider = (IConfigurationProviderInternal) diagramBehavior.getConfigurationProvider();
        // The full name separates Graphiti's draw2d GridLayer from the imported GEF GridLayer,
        // which is the type returned.
        return new org.eclipse.graphiti.ui.internal.util.draw2d.GridLayer(configurationProvider);
    }
}
