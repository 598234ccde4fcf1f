// Stand-in for Graphiti's IToolBehaviorProvider (with DefaultToolBehaviorProvider's defaults).
package org.eclipse.graphiti.tb;

import java.util.Objects;

import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.features.context.IPictogramElementContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.palette.IPaletteCompartmentEntry;
import org.eclipse.graphiti.util.ILocationInfo;

public interface IToolBehaviorProvider {
	/** Asked when the editor builds its palette. */
	default IPaletteCompartmentEntry[] getPalette() {
		return new IPaletteCompartmentEntry[0];
	}

	/** Asked for every element's figure on each refresh. */
	default IDecorator[] getDecorators(PictogramElement pe) {
		return new IDecorator[0];
	}

	/** The context-menu entries for the selection in the context. */
	default IContextMenuEntry[] getContextMenu(ICustomContext context) {
		return new IContextMenuEntry[0];
	}

	/** The feature a double click runs, null for none. */
	default ICustomFeature getDoubleClickFeature(IDoubleClickContext context) {
		return null;
	}

	/** null: no pad. */
	default IContextButtonPadData getContextButtonPad(IPictogramElementContext context) {
		return null;
	}

	/** The graphics algorithm whose border a chopbox anchor of pe uses. */
	default GraphicsAlgorithm getChopboxAnchorArea(PictogramElement pe) {
		return pe.getGraphicsAlgorithm();
	}

	/** The graphics algorithm the selection feedback of pe is drawn around. */
	default GraphicsAlgorithm getSelectionBorder(PictogramElement pe) {
		return pe.getGraphicsAlgorithm();
	}

	/** The element a click on pe selects instead, null: pe itself. */
	default PictogramElement getSelection(PictogramElement pe, PictogramElement[] oldSelection) {
		return null;
	}

	default IAnchorSelectionInfo getSelectionInfoForAnchor(Anchor anchor) {
		return new AnchorSelectionInfoImpl();
	}

	default IConnectionSelectionInfo getSelectionInfoForConnection(Connection connection) {
		return null;
	}

	default IShapeSelectionInfo getSelectionInfoForShape(Shape shape) {
		return null;
	}

	/** Where direct editing of pe takes place; info is the framework's guess. */
	default ILocationInfo getLocationInfo(PictogramElement pe, ILocationInfo info) {
		return info;
	}

	/** false: bendpoints get no handles of the framework's own. */
	default boolean isDefaultBendPointRenderingActive() {
		return true;
	}

	default boolean isShowGuides() {
		return true;
	}

	default double[] getZoomLevels() {
		return new double[] { 0.25, 0.5, 0.75, 1, 1.5, 2, 3, 4 };
	}

	/** Whether two business objects stand for the same thing (pictogram lookups of the feature provider). */
	default boolean equalsBusinessObjects(Object o1, Object o2) {
		return Objects.equals(o1, o2);
	}
}
