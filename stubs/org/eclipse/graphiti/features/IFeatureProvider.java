// Stand-in for Graphiti's IFeatureProvider (with DefaultFeatureProvider's defaults): the feature of each gesture.
package org.eclipse.graphiti.features;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.context.IAddBendpointContext;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.ICopyContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveAnchorContext;
import org.eclipse.graphiti.features.context.IMoveBendpointContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.IPictogramElementContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.context.IRemoveBendpointContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.features.impl.DefaultAddBendpointFeature;
import org.eclipse.graphiti.features.impl.DefaultMoveBendpointFeature;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.features.impl.DefaultReconnectionFeature;
import org.eclipse.graphiti.features.impl.DefaultRemoveBendpointFeature;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature;
import org.eclipse.graphiti.features.impl.Reason;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.PictogramsFactory;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.eclipse.graphiti.ui.features.DefaultDeleteFeature;

/**
 * Mirrors the interface together with the defaults that Graphiti keeps in its feature provider
 * classes. In Graphiti, IFeatureProvider declares all of these methods abstract, so a class
 * implementing it must supply each one. In this stub, an implementer need only give
 * getDiagramTypeProvider.
 */
public interface IFeatureProvider {
	IDiagramTypeProvider getDiagramTypeProvider();

	default IAddFeature getAddFeature(IAddContext context) {
		return null;
	}

	default ICreateFeature[] getCreateFeatures() {
		return new ICreateFeature[0];
	}

	default ICreateConnectionFeature[] getCreateConnectionFeatures() {
		return new ICreateConnectionFeature[0];
	}

	default IDeleteFeature getDeleteFeature(IDeleteContext context) {
		return new DefaultDeleteFeature(this);
	}

	default IRemoveFeature getRemoveFeature(IRemoveContext context) {
		return new DefaultRemoveFeature(this);
	}

	default IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
		return new DefaultMoveShapeFeature(this);
	}

	default IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context) {
		return new DefaultResizeShapeFeature(this);
	}

	default ILayoutFeature getLayoutFeature(ILayoutContext context) {
		return null;
	}

	default IUpdateFeature getUpdateFeature(IUpdateContext context) {
		return null;
	}

	default IReconnectionFeature getReconnectionFeature(IReconnectionContext context) {
		return new DefaultReconnectionFeature(this);
	}

	default IMoveAnchorFeature getMoveAnchorFeature(IMoveAnchorContext context) {
		return null;
	}

	default IAddBendpointFeature getAddBendpointFeature(IAddBendpointContext context) {
		return new DefaultAddBendpointFeature(this);
	}

	default IMoveBendpointFeature getMoveBendpointFeature(IMoveBendpointContext context) {
		return new DefaultMoveBendpointFeature(this);
	}

	default IRemoveBendpointFeature getRemoveBendpointFeature(IRemoveBendpointContext context) {
		return new DefaultRemoveBendpointFeature(this);
	}

	default IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context) {
		return null;
	}

	default ICustomFeature[] getCustomFeatures(ICustomContext context) {
		return new ICustomFeature[0];
	}

	default ICopyFeature getCopyFeature(ICopyContext context) {
		return null;
	}

	default IPasteFeature getPasteFeature(IPasteContext context) {
		return null;
	}

	/** The features offered when dragging from a pictogram element. */
	default IFeature[] getDragAndDropFeatures(IPictogramElementContext context) {
		return new IFeature[0];
	}

	default IFeature getSaveImageFeature() {
		return null;
	}

	/** The first business object linked to pe, null if none. */
	default Object getBusinessObjectForPictogramElement(PictogramElement pe) {
		return Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
	}

	/** A pictogram element of the diagram linked to an object equal to bo (tool behaviour's equalsBusinessObjects). */
	default PictogramElement getPictogramElementForBusinessObject(Object bo) {
		IToolBehaviorProvider tbp = getDiagramTypeProvider().getCurrentToolBehaviorProvider();
		for (PictogramLink link : getDiagramTypeProvider().getDiagram().getPictogramLinks())
			for (EObject linked : link.getBusinessObjects())
				if (tbp.equalsBusinessObjects(bo, linked))
					return link.getPictogramElement();
		return null;
	}

	/** Links pe to exactly these business objects. */
	default void link(PictogramElement pe, Object[] businessObjects) {
		PictogramLink link = pe.getLink();
		if (link == null) {
			link = PictogramsFactory.eINSTANCE.createPictogramLink();
			link.setPictogramElement(pe);
			getDiagramTypeProvider().getDiagram().getPictogramLinks().add(link);
		}
		link.getBusinessObjects().clear();
		for (Object bo : businessObjects)
			link.getBusinessObjects().add((EObject) bo);
	}

	/** Adds with the add feature if there is one that can add; @return the new element or null */
	default PictogramElement addIfPossible(IAddContext context) {
		IAddFeature f = getAddFeature(context);
		return f != null && f.canAdd(context) ? f.add(context) : null;
	}

	default IReason layoutIfPossible(ILayoutContext context) {
		ILayoutFeature f = getLayoutFeature(context);
		return new Reason(f != null && f.canLayout(context) && f.layout(context));
	}

	/** Updates if there is an update feature that can update and finds an update needed. */
	default IReason updateIfPossible(IUpdateContext context) {
		IUpdateFeature f = getUpdateFeature(context);
		return new Reason(f != null && f.canUpdate(context) && f.updateNeeded(context).toBoolean() && f.update(context));
	}
}
