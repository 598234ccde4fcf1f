// Stand-in for Graphiti's ScalableRootEditPartAnimated: GEF's scalable freeform root edit part (zoom without animation)
// whose figure and zoom manager are made on first use, so a subclass's createGridLayer may read its own fields.
package org.eclipse.graphiti.ui.internal.util.gef;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.ScalableFigure;
import org.eclipse.draw2d.Viewport;
import org.eclipse.gef.AutoexposeHelper;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;

public class ScalableRootEditPartAnimated extends ScalableFreeformRootEditPart {
	/** false while GEF's constructor runs: it asks for the layers and the figure, which must not be made yet. */
	private boolean constructed;
	private ZoomManager zoomManager;

	public ScalableRootEditPartAnimated(ScrollingGraphicalViewer viewer, IConfigurationProvider configurationProvider) {
		constructed = true;
	}

	@Override
	public IFigure getFigure() {
		return constructed ? super.getFigure() : null;
	}

	@Override
	protected LayeredPane getScaledLayers() {
		return constructed ? super.getScaledLayers() : null;
	}

	@Override
	public ZoomManager getZoomManager() {
		if (zoomManager == null)
			zoomManager = new ZoomManager((ScalableFigure) getScaledLayers(), (Viewport) getFigure());
		return zoomManager;
	}

	/** Answered here: GEF would ask the missing Platform's adapter manager. */
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class key) {
		// Every other key gives null here, so no ExposeHelper or MouseWheelHelper, which GEF's
		// freeform root supplies.
		return key == AutoexposeHelper.class ? super.getAdapter(key) : null;
	}
}
