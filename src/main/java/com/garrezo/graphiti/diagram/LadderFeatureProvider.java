package com.garrezo.graphiti.diagram;

import com.garrezo.graphiti.features.BendpointMoveShapeFeature;
import com.garrezo.graphiti.features.ConnPointUpdateFeature;
import com.garrezo.graphiti.features.ConnectionReconnectFeature;
import com.garrezo.graphiti.features.CopyGnodeFeature;
import com.garrezo.graphiti.features.CreateBlockFeature;
import com.garrezo.graphiti.features.CreateLinkFeature;
import com.garrezo.graphiti.features.DirectEditFeature;
import com.garrezo.graphiti.features.ElementDeleteFeature;
import com.garrezo.graphiti.features.ElementPropertiesFeature;
import com.garrezo.graphiti.features.GnodeAddShapeFeature;
import com.garrezo.graphiti.features.GnodeUpdateFeature;
import com.garrezo.graphiti.features.AddConnectionFeature;
import com.garrezo.graphiti.features.LadderLayoutFeature;
import com.garrezo.graphiti.features.LadderPasteFeature;
import com.garrezo.graphiti.features.LadderResizeFeature;
import com.garrezo.graphiti.features.LinkBendpointFeature;
import com.garrezo.graphiti.features.LinkBendpointMoveFeature;
import com.garrezo.graphiti.features.RemoveBendpointFeature;
import com.garrezo.graphiti.features.ToggleBreakpointFeature;
import com.garrezo.graphiti.features.ToggleLegendsFeature;
import com.garrezo.graphiti.features.ToggleNegatedInputFeature;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.graphmodel.ladder.Worksheet;
import com.garrezo.graphmodel.ladder.impl.PouImpl;
import com.garrezo.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IAddBendpointFeature;
import org.eclipse.graphiti.features.IAddFeature;
import org.eclipse.graphiti.features.ICopyFeature;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IDeleteFeature;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.ILayoutFeature;
import org.eclipse.graphiti.features.IMoveAnchorFeature;
import org.eclipse.graphiti.features.IMoveBendpointFeature;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.IPasteFeature;
import org.eclipse.graphiti.features.IReconnectionFeature;
import org.eclipse.graphiti.features.IRemoveBendpointFeature;
import org.eclipse.graphiti.features.IRemoveFeature;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.IUpdateFeature;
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
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.ILinkService;
import org.eclipse.graphiti.ui.features.DefaultFeatureProvider;

/** Feature provider for Ladder diagrams.
 */
public class LadderFeatureProvider extends DefaultFeatureProvider {
	private DiagramMetrics helper;
	boolean verifyMode = false;  // populateDiagram sanity checks

	LadderFeatureProvider(IDiagramTypeProvider dtp) {
		super(dtp);
		helper = new DiagramMetrics();
	}

	@Override public IAddFeature getAddFeature(IAddContext context) {
		if (context.getNewObject() instanceof Gnode) {
			return new GnodeAddShapeFeature(this);
		}
		if (context.getNewObject() instanceof Link) {
			return new AddConnectionFeature(this);
		}

		// Other objects fall back to the framework's add feature.
		return super.getAddFeature(context);
	}

	@Override	// features to add blocks to diagram
	public ICreateFeature[] getCreateFeatures() {
		return new ICreateFeature[] { new CreateBlockFeature(this) };
	}

	/** Return class which handles metrics */
	public DiagramMetrics getHelper() { return helper; }

	@Override	// deletion is handled by ElementDeleteFeature
	public IDeleteFeature getDeleteFeature(IDeleteContext context) {
		return new ElementDeleteFeature(this);
	}

	@Override	// no remove feature
	public IRemoveFeature getRemoveFeature(IRemoveContext context) {
		// Returning null means the editor offers no remove action; deletion goes through the
		// delete feature instead.
		return null;
	}

	/** Return the default remove feature. */
	protected IRemoveFeature getDefaultRemoveFeature(IRemoveContext context) {
		// Gives access to the framework's own remove feature, which getRemoveFeature no longer
		// returns.
		return super.getRemoveFeature(context);
	}

	@Override	// moving shapes in the diagram
	public IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context) {
		return new BendpointMoveShapeFeature(this);
	}

	@Override	// resizing shapes
	public IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context) {
		return new LadderResizeFeature(this);
	}

	@Override	// layout of shapes
	public ILayoutFeature getLayoutFeature(ILayoutContext context) {
		return new LadderLayoutFeature(this);
	}

	@Override	// features that create links
	public ICreateConnectionFeature[] getCreateConnectionFeatures() {
		return new ICreateConnectionFeature[] { new CreateLinkFeature(this) };
	}

	@Override	// changing connection endpoint
	public IReconnectionFeature getReconnectionFeature(IReconnectionContext context) {
		return new ConnectionReconnectFeature(this);
	}

	@Override	// updates for blocks and connection points
	public IUpdateFeature getUpdateFeature(IUpdateContext context) {
		PictogramElement pictogramElement = context.getPictogramElement();
		// Update features are chosen by the business object, not the pictogram element type;
		// anything other than a gnode or connection point gets the default.
		Object obj = this.getBusinessObjectForPictogramElement(pictogramElement);

		if (obj instanceof Gnode) {
			return new GnodeUpdateFeature(this, (Gnode) obj, pictogramElement);
		}
		if (obj instanceof ConnPoint) {
			return new ConnPointUpdateFeature(this, (ConnPoint) obj, pictogramElement);
		}
		return super.getUpdateFeature(context);
	}

	@Override	// anchors cannot be moved
	public IMoveAnchorFeature getMoveAnchorFeature(IMoveAnchorContext context) {
		// Returning null keeps anchors fixed to their shapes.
		return null;
	}

	@Override	// adding bend point to link
	public IAddBendpointFeature getAddBendpointFeature(IAddBendpointContext context) {
		return new LinkBendpointFeature(this);
	}

	@Override	// moving bend point in link
	public IMoveBendpointFeature getMoveBendpointFeature(IMoveBendpointContext context) {
		return new LinkBendpointMoveFeature(this);
	}

	@Override	// removing bend point from link
	public IRemoveBendpointFeature getRemoveBendpointFeature(IRemoveBendpointContext context) {
		return new RemoveBendpointFeature(this);
	}

	@Override	// direct editing
	public IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context) {
		return new DirectEditFeature(this);
	}

	@Override	// context menu entries
	public ICustomFeature[] getCustomFeatures(ICustomContext context) {
		List<ICustomFeature> fl = new ArrayList<ICustomFeature>();

		// Element-specific entries are offered only when exactly one element is selected; with
		// none or several, only the legends toggle appears.
		if (context.getPictogramElements().length == 1) {
			PictogramElement pe = context.getPictogramElements()[0];
			EObject obj = Graphiti.getLinkService ().
					getBusinessObjectForLinkedPictogramElement(pe);

			if (ElementPropertiesFeature.isSupported(obj))
				fl.add(new ElementPropertiesFeature(this, obj));

			if (ToggleBreakpointFeature.isBreakpointable(obj))
				fl.add(new ToggleBreakpointFeature(this, obj));

			if (ToggleNegatedInputFeature.isNegatableInput(obj, pe))
				fl.add(new ToggleNegatedInputFeature(this));
		}
		// Offered for every selection, including an empty one.
		fl.add(new ToggleLegendsFeature(this));
		// The array's runtime type is AbstractCustomFeature, so an entry that is only an
		// ICustomFeature would raise ArrayStoreException.
		return fl.toArray(new AbstractCustomFeature[0]);
	}

	@Override	// copying
	public ICopyFeature getCopyFeature(ICopyContext context) {
		return new CopyGnodeFeature(this);
	}

	@Override	// adding pasted items
	public IPasteFeature getPasteFeature(IPasteContext context) {
		return new LadderPasteFeature(this);
	}

	/**
	 * Builds pictogram elements for the first worksheet of the pou linked to this diagram. Every
	 * gnode gets its shape before any link is added, because link anchors are looked up from the
	 * pictogram elements of the gnodes' connection points. In verify mode each stage is checked
	 * and failures are logged.
	 */
	public void populateDiagram(Diagram diagram) {
		ILinkService lss = Graphiti.getLinkService();
		// A linked object that is not a PouImpl raises ClassCastException here; a missing link
		// gives null and the explicit error below.
		Pou pou = (PouImpl) lss.getBusinessObjectForLinkedPictogramElement(diagram);
		if (pou == null)
			throw new RuntimeException("pou not linked with diagram");
		// Only the first body element is read, and it must be a Worksheet; an empty body or
		// another type throws.
		EList<Gnode> gnodes = ((Worksheet) pou.getBody().get(0)).getGnodes();

		if (verifyMode)
			verifyDiagram(pou, diagram, 0);

		Iterator<Gnode>it = gnodes.iterator();
		while (it.hasNext()) {
			Gnode gnode = it.next();
			AddContext addContext = new AddContext();
			addContext.setNewObject(gnode);
			addContext.setTargetContainer(diagram);
			// Without a stored position the context keeps its default coordinates.
			if (gnode.getPosition() != null) {
				addContext.setX(gnode.getPosition().x);
				addContext.setY(gnode.getPosition().y);
			}

			IAddFeature addFeature = getAddFeature(addContext);
			// Gnodes whose add feature refuses them are skipped silently, so their links may find
			// no anchor in the second pass.
			if (addFeature.canAdd(addContext))
				addFeature.add(addContext);
		}

		if (verifyMode)
			verifyDiagram(pou, diagram, 1);

		it = gnodes.iterator();
		// add all links in a second pass.
		while (it.hasNext()) {
			Gnode gnode = it.next();
			// Links are reached only through input connection points, so each link is visited from
			// its destination side.
			Iterator<ConnPointIn>cpit = gnode.getConnsIn().iterator();
			while (cpit.hasNext()) {
				Iterator<Link>linkIt = cpit.next().getLinks().iterator();
				while (linkIt.hasNext()) {
					Link link = linkIt.next();
					// In verify mode, a link that already has a pictogram element means it would
					// be drawn twice, so this aborts.
					if (verifyMode && lss.getPictogramElements(diagram, link).size() != 0)
						throw new RuntimeException("?");
					Anchor srca = LadderDiagramUtil.getLinkAnchor(link, diagram, true);
					Anchor dsta = LadderDiagramUtil.getLinkAnchor(link, diagram, false);

					AddConnectionContext accontext = new AddConnectionContext(srca, dsta);
					accontext.setNewObject(link);
					// Link objects always map to AddConnectionFeature, and no canAdd check is made
					// here.
					getAddFeature(accontext).add(accontext);
				}				
			}
		}

		if (verifyMode)
			verifyDiagram(pou, diagram, 2);
	}

	@Override
	public IFeature[] getDragAndDropFeatures(IPictogramElementContext context) {
		// Dragging from an element starts link creation.
		return getCreateConnectionFeatures();
	}

	/** check how the objects in pou are linked to pictogram elements at the
	 * given stage; failed checks are logged. */
	private void verifyDiagram(Pou pou, Diagram diagram, int state) {
		ILinkService lss = Graphiti.getLinkService();
		EList<Gnode> gnodes = ((Worksheet) pou.getBody().get(0)).getGnodes();

		Iterator<Gnode>it = gnodes.iterator();
		while (it.hasNext()) {
			Gnode gnode = it.next();
			if (state == 0)
				logCheck("no pe", lss.getPictogramElements(diagram, gnode).size() == 0);
			else {
				PictogramElement pe = DiagramDebugger.findPictogramElement(diagram, gnode);
				logCheck(MessageFormat.format("is shape? {0}",
						pe.getClass().getName()), pe instanceof Shape);
			}

			Iterator<ConnPointOut>cpit = gnode.getConnsOut().iterator();
			while (cpit.hasNext()) {
				ConnPointOut cpo = cpit.next();
				if (state == 0) {
					logCheck("no pe for cpout", lss.getPictogramElements(diagram, cpo).size() == 0);
				} else {
					PictogramElement pe = DiagramDebugger.findPictogramElement(diagram, cpo);
					// Connection points on rails are not checked as shapes.
					if (!(cpo.getGnode() instanceof Rail))
						logCheck(MessageFormat.format("is shape? {0} {1}",
								pe.getClass().getName(), cpo.getGnode()), pe instanceof Shape);
				}
			}

			Iterator<ConnPointIn> cpinIt = gnode.getConnsIn().iterator();
			while (cpinIt.hasNext()) {
				ConnPointIn cpi = cpinIt.next();
				if (state == 0)
					logCheck("no pe for cpin", lss.getPictogramElements(diagram, cpi).size() == 0);
				else {
					PictogramElement pe = DiagramDebugger.findPictogramElement(diagram, cpi);
					if (!(cpi.getGnode() instanceof Rail))
						logCheck("is shape? " + pe.getClass().getName() + " " + cpi.getGnode(),
								pe instanceof Shape);
				}

				Iterator<Link> linkIt = cpi.getLinks().iterator();
				while (linkIt.hasNext()) {
					Link link = linkIt.next();
					// Links get pictogram elements only in the second pass, so both states 0 and 1
					// expect none.
					if (state < 2) {
						logCheck("no pe", lss.getPictogramElements(diagram, link).size() == 0);
					} else {
						logCheck("is conn?", 
								DiagramDebugger.findPictogramElement(diagram, link) instanceof Connection);
					}
				}
			}
		}
	}

	/**
	 * Only failed checks are logged, at level 2; nothing is thrown.
	 */
	private void logCheck(String msg, boolean b) {
		if (!b) Logger.log(msg, 2);
	}
}
