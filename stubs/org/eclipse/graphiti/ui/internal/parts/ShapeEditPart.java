// Stand-in for Graphiti's ShapeEditPart: here the GEF edit part of every pictogram element (the diagram, its shapes,
// its connections); its delegate makes the figures.
package org.eclipse.graphiti.ui.internal.parts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.internal.config.IConfigurationProviderInternal;

/** The figures are flat, all at diagram coordinates: a shape's in the diagram's figure (above its container's), a
 * connection's in the connection layer. */
public class ShapeEditPart extends AbstractGraphicalEditPart {
	private final PictogramElementDelegate delegate;

	public ShapeEditPart(IConfigurationProviderInternal configurationProvider, PictogramElement pe) {
		setModel(pe);
		delegate = new PictogramElementDelegate(configurationProvider, pe);
	}

	public Object getPictogramElementDelegate() {
		return delegate;
	}

	@Override
	protected IFigure createFigure() {
		return getModel() instanceof Diagram ? new FreeformLayer() : new Figure();
	}

	/** No edit policies: the host console plays the gestures. */
	@Override
	protected void createEditPolicies() {
	}

	/** A diagram's shapes and connections, a container shape's shapes. */
	@Override
	protected List<?> getModelChildren() {
		List<Object> children = new ArrayList<>();
		if (getModel() instanceof ContainerShape container)
			children.addAll(container.getChildren());
		if (getModel() instanceof Diagram diagram)
			children.addAll(diagram.getConnections());
		return children;
	}

	@Override
	protected void addChildVisual(EditPart child, int index) {
		IFigure layer = child.getModel() instanceof Connection ? getLayer(LayerConstants.CONNECTION_LAYER)
				: ((GraphicalEditPart) getViewer().getContents()).getFigure();
		layer.add(((GraphicalEditPart) child).getFigure());
	}

	/** Each part takes its own figure away in removeNotify. */
	@Override
	protected void removeChildVisual(EditPart child) {
	}

	@Override
	public void removeNotify() {
		if (!(getModel() instanceof Diagram))
			getFigure().getParent().remove(getFigure());
		super.removeNotify();
	}

	/** Refreshes the children too. */
	@Override
	public void refresh() {
		super.refresh();
		for (Object child : getChildren())
			((EditPart) child).refresh();
	}

	@Override
	protected void refreshVisuals() {
		delegate.refreshFigure(getFigure(), getSelected() != SELECTED_NONE);
	}

	/** Redrawn with or without the selection frame, unless being removed. */
	@Override
	public void setSelected(int value) {
		super.setSelected(value);
		if (isActive())
			refreshVisuals();
	}

	/** Inactive elements are selected through their container. */
	@Override
	public boolean isSelectable() {
		return ((PictogramElement) getModel()).isActive() && super.isSelectable();
	}

	/** The pictogram element for its type; null else (GEF would ask the missing Platform's adapter manager). */
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class key) {
		return key.isInstance(getModel()) ? getModel() : null;
	}
}
