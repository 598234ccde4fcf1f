/*
 * Adapts the Graphiti editor to ladder diagrams by supplying the palette, the decorations,
 * business-object equality, the double-click action and the context menu. The palette has a
 * connections compartment built from the feature provider's connection features and an elements
 * compartment with a fixed list of block and ladder-node tools. Decorations come from the per-node
 * runtime state in the editor's DiagramStateController: compile-status icons, highlights for the
 * current node and for breakpoints, execution-order text, and link colors taken from link values.
 * Equality is decided by model ids rather than by Java identity. The context button pad, guides
 * and default bendpoint rendering are all switched off.
 */
package com.garrezo.graphiti.diagram;

import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphiti.GebGraphitiPlugin;
import com.garrezo.graphiti.NodeState;
import com.garrezo.graphiti.features.CreateBlockFeature;
import com.garrezo.graphiti.features.CreateLadderNodeFeature;
import com.garrezo.graphiti.features.ElementPropertiesFeature;
import com.garrezo.graphmodel.ECompStatus;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDoubleClickContext;
import org.eclipse.graphiti.features.context.IPictogramElementContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.palette.IPaletteCompartmentEntry;
import org.eclipse.graphiti.palette.impl.ConnectionCreationToolEntry;
import org.eclipse.graphiti.palette.impl.ObjectCreationToolEntry;
import org.eclipse.graphiti.palette.impl.PaletteCompartmentEntry;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.tb.ColorDecorator;
import org.eclipse.graphiti.tb.ContextMenuEntry;
import org.eclipse.graphiti.tb.DefaultToolBehaviorProvider;
import org.eclipse.graphiti.tb.IAnchorSelectionInfo;
import org.eclipse.graphiti.tb.IConnectionSelectionInfo;
import org.eclipse.graphiti.tb.IContextButtonPadData;
import org.eclipse.graphiti.tb.IContextMenuEntry;
import org.eclipse.graphiti.tb.IDecorator;
import org.eclipse.graphiti.tb.IShapeSelectionInfo;
import org.eclipse.graphiti.tb.ImageDecorator;
import org.eclipse.graphiti.tb.TextDecorator;
import org.eclipse.graphiti.util.ColorConstant;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.graphiti.util.ILocationInfo;

public class LadderToolBehaviorProvider extends DefaultToolBehaviorProvider {

	public LadderToolBehaviorProvider(IDiagramTypeProvider diagramTypeProvider) {
		super(diagramTypeProvider);

	}

	/**
	 * Field initializers run after super(diagramTypeProvider) returns, so getFeatureProvider()
	 * already has a value here. The cast throws ClassCastException at construction if the diagram
	 * type provider supplies anything other than a LadderFeatureProvider.
	 */
	private FeatureHelper graphHelper = new FeatureHelper(
			(LadderFeatureProvider) getFeatureProvider());

	/**
	 * Read from the plugin on every decorator request, so a change to the setting shows up at the
	 * next decorator refresh without rebuilding this provider. Subclasses can override it to force
	 * the info text on or off.
	 */
	protected boolean shouldShowNodesInfo() {
		return GebGraphitiPlugin.getDefault().showNodesInfo();
	}

	/**
	 * Entries appear in the palette in the order they are added here: connection tools first, then
	 * the block, then each ladder node kind.
	 */
	@Override
	public IPaletteCompartmentEntry[] getPalette() {

		IFeatureProvider gfp = getFeatureProvider();

		IPaletteCompartmentEntry[] palette;

		PaletteCompartmentEntry compartmentEntry;

		List<IPaletteCompartmentEntry> entries;

		entries = new ArrayList<IPaletteCompartmentEntry>();

		compartmentEntry = new PaletteCompartmentEntry(
				Messages.GebToolBehaviorProvider_Connections, null);

		ObjectCreationToolEntry creationToolEntry;

		// The compartment goes into the list before it has tools. The list holds a reference, so
		// tools added in the loop below still appear in the palette.
		entries.add(compartmentEntry);

		ICreateConnectionFeature[] connectionFeatures;
		connectionFeatures = gfp.getCreateConnectionFeatures();
		// One connection tool is created per create-connection feature, with its name, description
		// and images taken from that feature. If the provider returns an empty array, the
		// compartment stays empty but is still shown.
		for (ICreateConnectionFeature icf : connectionFeatures) {
			ConnectionCreationToolEntry connectionCreationToolEntry = new ConnectionCreationToolEntry(
					icf.getCreateName(), icf.getCreateDescription(),
					icf.getCreateImageId(), icf.getCreateLargeImageId());
			connectionCreationToolEntry.addCreateConnectionFeature(icf);
			compartmentEntry.addToolEntry(connectionCreationToolEntry);
		}

		// The variable is reused for the second compartment. The first one is already held by the
		// list, so overwriting the variable does not drop it.
		compartmentEntry = new PaletteCompartmentEntry(
				Messages.GebToolBehaviorProvider_Elements, null);

		entries.add(compartmentEntry);

		// The block tool uses its own CreateBlockFeature, built with the argument values shown,
		// rather than the shared node feature below.
		CreateBlockFeature blockFeature = new CreateBlockFeature(gfp, false,
				false, "", false); //$NON-NLS-1$
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Block,
				Messages.GebToolBehaviorProvider_InsFunc,
				blockFeature.getCreateImageId(),
				blockFeature.getCreateLargeImageId(), blockFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		// Every ladder node tool uses CreateLadderNodeFeature and differs only in the EClass taken
		// from LadderPackage. The icon ids come from the feature built for that class, while the
		// labels and tooltips come from Messages.
		CreateLadderNodeFeature contactFeature = new CreateLadderNodeFeature(
				gfp, LadderPackage.eINSTANCE.getContact());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Contact,
				Messages.GebToolBehaviorProvider_InsCont,
				contactFeature.getCreateImageId(),
				contactFeature.getCreateLargeImageId(), contactFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature coilFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getCoil());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Coil,
				Messages.GebToolBehaviorProvider_InsCoil,
				coilFeature.getCreateImageId(),
				coilFeature.getCreateLargeImageId(), coilFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature returnFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getReturn());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Return,
				Messages.GebToolBehaviorProvider_InsRet,
				returnFeature.getCreateImageId(),
				returnFeature.getCreateLargeImageId(), returnFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature jumpFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getJump());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Jump,
				Messages.GebToolBehaviorProvider_InsJump,
				jumpFeature.getCreateImageId(),
				jumpFeature.getCreateLargeImageId(), jumpFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature labelFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getLabel());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Label,
				Messages.GebToolBehaviorProvider_InsLab,
				labelFeature.getCreateImageId(),
				labelFeature.getCreateLargeImageId(), labelFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature connectorBeginFeature = new CreateLadderNodeFeature(
				gfp, LadderPackage.eINSTANCE.getConnectorBegin());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Conn,
				Messages.GebToolBehaviorProvider_InsConn,
				connectorBeginFeature.getCreateImageId(),
				connectorBeginFeature.getCreateLargeImageId(),
				connectorBeginFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature connectorEndFeature = new CreateLadderNodeFeature(
				gfp, LadderPackage.eINSTANCE.getConnectorEnd());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Cont,
				Messages.GebToolBehaviorProvider_InsContinuation,
				connectorEndFeature.getCreateImageId(),
				connectorEndFeature.getCreateLargeImageId(), connectorEndFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature varrefFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getVarRef());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_VarRef,
				Messages.GebToolBehaviorProvider_InsVarRef,
				varrefFeature.getCreateImageId(),
				varrefFeature.getCreateLargeImageId(), varrefFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature exprFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getExpression());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Expr,
				Messages.GebToolBehaviorProvider_InsExpr,
				exprFeature.getCreateImageId(),
				exprFeature.getCreateLargeImageId(), exprFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		CreateLadderNodeFeature annotFeature = new CreateLadderNodeFeature(gfp,
				LadderPackage.eINSTANCE.getAnnotation());
		creationToolEntry = new ObjectCreationToolEntry(
				Messages.GebToolBehaviorProvider_Annot,
				Messages.GebToolBehaviorProvider_InsAnnot,
				annotFeature.getCreateImageId(),
				annotFeature.getCreateLargeImageId(), annotFeature);
		compartmentEntry.addToolEntry(creationToolEntry);

		// The list is copied into an array of exactly its size, here two compartments.
		palette = entries.toArray(new IPaletteCompartmentEntry[entries.size()]);

		return palette;
	}

	/**
	 * Background highlight for the node that is currently executing.
	 */
	IColorConstant yellow = new ColorConstant(250, 250, 120);

	/**
	 * Background highlight for a node that has a breakpoint but is not the current node.
	 */
	IColorConstant cyan = new ColorConstant(128, 220, 220);

	/**
	 * Used both for the execution-order text and as the line color of links whose value is "0".
	 */
	IColorConstant blue = new ColorConstant(0, 120, 250);

	/**
	 * Line color of links whose value is "1".
	 */
	IColorConstant red = new ColorConstant(250, 0, 0);

	/**
	 * Rails are excluded from all node decorations. A connection gets decorated only when it is
	 * linked to a Link. When nothing applies, the superclass result is returned instead of an
	 * empty array.
	 */
	@Override
	public IDecorator[] getDecorators(PictogramElement pe) {

		Object bo = Graphiti.getLinkService()
				.getBusinessObjectForLinkedPictogramElement(pe);

		// The state controller is fetched from the editor on every call, so the decorations always
		// reflect the state at the time of the refresh.
		DiagramStateController dsc = graphHelper.getDiagramEditor().nodes;

		List<IDecorator> decorators = new ArrayList<IDecorator>();

		if (bo instanceof Gnode && !(bo instanceof Rail)) {
			Gnode gn = (Gnode) bo;

			// State is looked up by the node's local id. A node with no recorded state gets no
			// decoration of any kind.
			NodeState nodeState = dsc.getNodeState(gn.getLocalId());
			if (nodeState != null && nodeState.getCompStatus() != ECompStatus.OK) {
				// WARN selects the warning icon. Any status other than OK and WARN selects the
				// error icon.
				String icon = nodeState.getCompStatus() == ECompStatus.WARN ? GebImageProvider.IMG_WARNING : GebImageProvider.IMG_ERROR;

				ImageDecorator imageDecorator = new ImageDecorator(icon);
				String text = nodeState.getCompStatus() == ECompStatus.WARN ? "Warnings" : Messages.GebToolBehaviorProvider_Errors;

				imageDecorator.setMessage(text);
				imageDecorator.setY(0);
				// Places the icon at the top edge, 10 pixels in from the right edge of the node's
				// model size. For example, a node 60 wide gets x = 50.
				imageDecorator.setX(gn.getSize().w - 10);
				decorators.add(imageDecorator);
			}

			if (nodeState != null && (nodeState.hasBreakpoint()
					|| nodeState.getLocalId()==dsc.getCurrentLocalId())) {
				ColorDecorator cd;
				// The current node takes priority: a current node that also has a breakpoint is
				// shown yellow, not cyan. At most one color decorator is added per node.
				if (nodeState.getLocalId()==dsc.getCurrentLocalId()) {
					cd = new ColorDecorator(null, yellow);
				} else {
					cd = new ColorDecorator(null, cyan);
				}
				decorators.add(cd);
			}

			// Execution-order text appears only when the info setting is on and the order is
			// positive. A node with order 0 shows no text.
			if (shouldShowNodesInfo() && nodeState != null
					&& nodeState.getExecOrder() > 0) {

				String str = nodeState != null ? MessageFormat.format(
						Messages.GebToolBehaviorProvider_ExecId,
						nodeState.getExecOrder(), nodeState.getLocalId())
						: ""; //$NON-NLS-1$

				TextDecorator td = new TextDecorator(str);
				td.setX(-5);
				// Puts the text just below the shape: y equals the shape's height, and x = -5
				// nudges it slightly left of the shape's origin.
				td.setY(pe.getGraphicsAlgorithm().getHeight());
				td.setForegroundColor(blue);
				td.setFontSize(8);

				decorators.add(td);
			}

		}
		if (pe instanceof Connection && bo instanceof Link) {
			// A null value, or any value other than "0" or "1", leaves the link undecorated.
			String linkValue = dsc.controller.getLinkValue((Link) bo);
			if (linkValue != null) {
				if (linkValue.equals("0")) {
					// The first ColorDecorator argument is the foreground, so links are recolored
					// along their line. Nodes above pass only a background.
					decorators.add(new ColorDecorator(blue, null));
				} else if (linkValue.equals("1")) {
					decorators.add(new ColorDecorator(red, null));
				}
			}
		}
		return decorators.isEmpty() ? super.getDecorators(pe)
				: decorators.toArray(new IDecorator[decorators.size()]);
	}

	@Override
	public GraphicsAlgorithm getChopboxAnchorArea(PictogramElement pe) {
		return super.getChopboxAnchorArea(pe);
	}

	@Override
	public boolean isDefaultBendPointRenderingActive() {
		return false;
	}

	/**
	 * Returning null means no context button pad appears when hovering over elements.
	 */
	@Override
	public IContextButtonPadData getContextButtonPad(
			IPictogramElementContext context) {
		return null;
	}

	@Override
	public boolean isShowGuides() {
		return false;
	}

	/**
	 * Objects are matched by model ids so that different instances with the same id count as
	 * equal. Both null gives true, and exactly one null gives false.
	 */
	@Override
	public boolean equalsBusinessObjects(Object o1, Object o2) {

		if (o1 == null) {
			if (o2 == null)
				return true;
			else
				return false;
		}
		if (o2 == null) {
			if (o1 == null)
				return true;
			else
				return false;
		}
		if (o1 == o2) {
			return true;
		}

		// Both arguments are cast to EObject, so any other type throws ClassCastException. Objects
		// of different EClasses are never equal.
		if (((EObject) o1).eClass() != ((EObject) o2).eClass())
			return false;
		if (o1 instanceof ConnPoint) {
			ConnPoint cp1 = (ConnPoint) o1;
			ConnPoint cp2 = (ConnPoint) o2;

			// A connection point without an owning node matches only itself, and that case was
			// already handled by the identity check above.
			if (cp1.getGnode() == null || cp2.getGnode() == null)
				return false;

			// Two connection points are equal when they have the same name and their owning nodes
			// have the same local id. For example, two "in" points on the node with local id 7 are
			// equal.
			if (cp1.getName().equals(cp2.getName())
					&& cp1.getGnode().getLocalId() == cp2.getGnode()
							.getLocalId()) {
				return true;
			}
			return false;

		}
		if (o1 instanceof Gnode) {
			if (((Gnode) o1).getLocalId() == ((Gnode) o2).getLocalId())
				return true;
			return false;
		}
		// Links are compared by link id alone.
		if (o1 instanceof Link) {
			if (((Link) o1).getLinkId() == ((Link) o2).getLinkId())
				return true;
			return false;
		}

		// An EClass not handled above is logged, and the two objects are then treated as equal.
		Logger.log("equalsBusinessObjects, unexpected:" + o1);

		return true;
	}

	@Override
	public GraphicsAlgorithm getSelectionBorder(final PictogramElement pe) {
		if (pe instanceof Diagram || pe instanceof Connection)
			return super.getSelectionBorder(pe);
		return super.getSelectionBorder(pe);
	}

	@Override
	public IConnectionSelectionInfo getSelectionInfoForConnection(
			final Connection connection) {
		return super.getSelectionInfoForConnection(connection);
	}

	@Override
	public IAnchorSelectionInfo getSelectionInfoForAnchor(Anchor anchor) {
		// Anchors hover in dark green, and the same color is kept when the anchor's parent is
		// selected.
		IAnchorSelectionInfo sif = super.getSelectionInfoForAnchor(anchor);
		sif.setHoverColor(IColorConstant.DARK_GREEN);
		sif.setHoverColorParentSelected(sif.getHoverColor());
		return sif;
	}

	@Override
	public PictogramElement getSelection(PictogramElement originalPe,
			PictogramElement[] oldSelection) {

		return super.getSelection(originalPe, oldSelection);
	}

	@Override
	public ICustomFeature getDoubleClickFeature(IDoubleClickContext context) {

		// Starts from the innermost element that was clicked, such as a text inside a node's
		// shape.
		PictogramElement pt = context.getInnerPictogramElement();

		Object bo = null;

		// walk up the shape containers until a business object is found
		while (bo == null) {
			bo = graphHelper.featureProvider
					.getBusinessObjectForPictogramElement(pt);
			// Climbing stops at the diagram or at any element that is not a Shape, such as a
			// connection, even if no business object was found. For example, a click on an
			// unlinked label moves to its container, which is linked to a Gnode.
			if (pt instanceof Shape && !(pt instanceof Diagram)) {
				pt = ((Shape) pt).getContainer();
			} else {
				break;
			}
		}

		// Only graph nodes open the properties feature. Links and anything else fall back to the
		// default double-click behavior.
		if (bo instanceof Gnode)
			return new ElementPropertiesFeature(graphHelper.featureProvider,
					(EObject) bo);
		else {
			return super.getDoubleClickFeature(context);
		}

	}

	@Override
	public ILocationInfo getLocationInfo(PictogramElement pictogramElement,
			ILocationInfo part) {
		return super.getLocationInfo(pictogramElement, part);
	}

	@Override
	public IShapeSelectionInfo getSelectionInfoForShape(final Shape shape) {
		return super.getSelectionInfoForShape(shape);
	}

	@Override
	public IContextMenuEntry[] getContextMenu(ICustomContext context) {
		// The root entry has empty text and is not a submenu, so it shows up in the menu as a
		// single entry whose children are the available features.
		ContextMenuEntry rootMenuEntry = new ContextMenuEntry(null, context);
		rootMenuEntry.setText(""); //$NON-NLS-1$
		rootMenuEntry
				.setDescription(Messages.GebToolBehaviorProvider_FeatSubmenu);
		rootMenuEntry.setSubmenu(false);

		if (context instanceof ICustomContext) {
			ICustomFeature[] features = getFeatureProvider()
					.getCustomFeatures(context);
			for (int i = 0; i < features.length; i++) {
				ICustomFeature feature = features[i];
				// Features that report themselves unavailable for this context are left out. The
				// method always returns one root entry, even when it has no children.
				if (feature.isAvailable(context)) {
					rootMenuEntry.add(new ContextMenuEntry(feature, context));
				}
			}
		}
		return new IContextMenuEntry[] { rootMenuEntry };
	}
}
