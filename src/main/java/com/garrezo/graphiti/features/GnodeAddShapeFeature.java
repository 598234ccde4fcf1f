/*
 * Builds the Graphiti shapes for a ladder node added to a diagram. add first gives a node without
 * a size a position from the drop point and a computed size. It then picks a builder by model
 * type, testing Block, Rail, Annotation and CoilContact in that order, with a generic builder for
 * everything else. Each builder creates the shape, links it to the node and, except for
 * annotations, adds anchors through LadderDiagramUtil. add then stores the node's local ID as a
 * property on the shape and lays it out. The Graphiti services and the ladder utility are created
 * once per feature and shared by all builders.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.FontSize;
import com.garrezo.graphiti.misc.BlockColors;
import com.garrezo.graphmodel.DtPosition;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Coil;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Rail;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.impl.AbstractAddShapeFeature;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.RoundedRectangle;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;
import org.eclipse.graphiti.util.IColorConstant;

/**
 * All gnodes have their intermediate base class: {@link Gnode}. This feature creates the diagram representation
 * of a gnode: blocks, rails, annotations, coils/contacts and other ladder nodes.
 * <p>
 * A block is realized by the following components:
 * <p>
 * - A roundedRect
 * <p>
 * - A polyline in there
 * <p>
 * - A terminal for each visible input and output connection point
 */
public class GnodeAddShapeFeature extends AbstractAddShapeFeature {
	protected final FeatureHelper diagramHelper;
	protected final IPeCreateService peCreateService; // shortcut for graphiti pictogram service
	protected final IGaService gaService; // shortcut for graphics algorithm service
	protected final LadderDiagramUtil ladderUtil; // shortcut for ladder diagram utilities


	public GnodeAddShapeFeature(IFeatureProvider fp) {
		super(fp);
		diagramHelper = FeatureHelper.getFeatureHelper(fp.getDiagramTypeProvider());

		// initialize shortcuts
		this.peCreateService = Graphiti.getPeCreateService();
		this.gaService = Graphiti.getGaService();
		// The cast means this feature works only with a LadderFeatureProvider; any other provider
		// throws ClassCastException here.
		this.ladderUtil = new LadderDiagramUtil((LadderFeatureProvider) fp);
	}


	/**
	 * Accepts any Gnode, rails and annotations included, but only when the target is the diagram
	 * itself, not a nested container.
	 */
	@Override
	public boolean canAdd(IAddContext context) {
		// check if user wants to add a Gnode
		if (context.getNewObject() instanceof Gnode) {
			// check if user wants to add to a diagram
			if (context.getTargetContainer() instanceof Diagram) {
				return true;
			}
		}
		return false;
	}


	@Override
	public PictogramElement add(IAddContext context) {
		Gnode gnode = (Gnode) context.getNewObject();
		// A null size marks a fresh node, which takes the drop coordinates and a size from
		// getNodeSize; a node that already has a size keeps both its position and its size.
		if (gnode.getSize() == null) {
			gnode.setPosition(new DtPosition(context.getX(), context.getY()));
			gnode.setSize(ladderUtil.getNodeSize(gnode));
		}
		PictogramElement pe = null;
		// Read before dispatch and stored below as a string property under GNODE_ID_KEY on the
		// top-level pictogram.
		String localId = String.valueOf(gnode.getLocalId());
		if (gnode instanceof Block) {
			pe = addBlock(context, (Block) gnode);
		} else if (gnode instanceof Rail) {
			pe = addRail(context, (Rail) gnode);
		} else if (gnode instanceof Annotation) {
			pe = addAnnotation(context, (Annotation) gnode);
		} else if (gnode instanceof CoilContact) {
			pe = addContact(context, (CoilContact) gnode);
		} else {
			pe = addGnode(context, gnode);
		}
		if (pe != null) {
			Graphiti.getPeService().setPropertyValue(pe, LadderDiagramUtil.GNODE_ID_KEY, localId);
		}
		// Asks Graphiti to run the layout feature registered for the new shape, if there is one.
		layoutPictogramElement(pe);
		return pe;
	}


	private PictogramElement addAnnotation(IAddContext context, Annotation annotation) {
		// Annotations get a plain Shape rather than a container and are passed to moveToBack right
		// after creation.
		Shape shape = this.peCreateService.createShape(getDiagram(), true);
		LadderDiagramUtil.moveToBack(shape, getDiagram());
		link(shape, annotation);

		Rectangle rect = this.gaService.createRectangle(shape);
		rect.setForeground(manageColor(LadderDiagramUtil.GREY_GREEN));
		rect.setBackground(manageColor(LadderDiagramUtil.MINT));
		// The multi-line text holds the annotation's comment inside the rectangle; it shares the
		// mint background and is aligned top-left.
		MultiText multiText = gaService.createDefaultMultiText(getDiagram(), rect, annotation.getComment());
		multiText.setBackground(manageColor(LadderDiagramUtil.MINT));
		multiText.setHorizontalAlignment(Orientation.ALIGNMENT_LEFT);
		multiText.setVerticalAlignment(Orientation.ALIGNMENT_TOP);
		Font smallFont = ladderUtil.getFont(FontSize.SMALL, false);
		multiText.setFont(smallFont);
		multiText.setFilled(true);
		multiText.setForeground(manageColor(IColorConstant.DARK_GRAY));
		return shape;
	}


	/**
	 * A gnode is the most generic building block for a ladder diagram (ie. every single graphical element is a gnode).
	 * 
	 * @param context
	 * @param gnode
	 * @return
	 */
	private PictogramElement addGnode(IAddContext context, Gnode gnode) {
		// A generic node is an invisible rectangle holding its decorated name in large bold text
		// on a light green fill.
		ContainerShape containerShape = this.peCreateService.createContainerShape(getDiagram(), true);
		Font largeBoldFont = ladderUtil.getFont(FontSize.LARGE, true);
		Rectangle rect = this.gaService.createInvisibleRectangle(containerShape);
		link(containerShape, gnode);
		String name = ModelUtils.getDecoratedName(gnode);
		Text txt = this.gaService.createDefaultText(getDiagram(), rect, name);
		txt.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		txt.setFont(largeBoldFont);

		txt.setBackground(manageColor(LadderDiagramUtil.LIGHT_GREEN));
		txt.setFilled(true);
		txt.setForeground(manageColor(IColorConstant.BLACK));


		// Only the first input and the first output get a terminal, and a node with none on a side
		// gets none there.
		if (!gnode.getConnsIn().isEmpty()) {
			ConnPointIn input = gnode.getConnsIn().get(0);
			ladderUtil.createTerminal(containerShape, gnode, input);
		}
		if (!gnode.getConnsOut().isEmpty()) {
			ConnPointOut output = gnode.getConnsOut().get(0);
			ladderUtil.createTerminal(containerShape, gnode, output);
		}
		return containerShape;
	}


	/**
	 * A coil or contact draws two texts over the same invisible rectangle: the decorated name in
	 * plain font and the contact type, centred both ways, in bold.
	 */
	private PictogramElement addContact(IAddContext context, CoilContact coilContact) {
		ContainerShape containerShape = this.peCreateService.createContainerShape(getDiagram(), true);
		Font boldFont = ladderUtil.getFont(FontSize.MEDIUM, true);
		Font plainFont = ladderUtil.getFont(FontSize.MEDIUM, false);
		Rectangle rect = this.gaService.createInvisibleRectangle(containerShape);
		link(containerShape, coilContact);
		String name = ModelUtils.getDecoratedName(coilContact);
		Text txt = this.gaService.createDefaultText(getDiagram(), rect, name);
		txt.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		txt.setFont(plainFont);
		txt.setForeground(manageColor(IColorConstant.BLACK));

		String cType = coilContact.getCType();
		Text typeText = this.gaService.createDefaultText(getDiagram(), rect, cType);
		typeText.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		typeText.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
		typeText.setFont(boldFont);
		typeText.setForeground(manageColor(IColorConstant.BLACK));

		// add terminals:
		ConnPointIn input = coilContact.getConnsIn().get(0);
		// Unlike addGnode, this requires at least one input and one output, because get(0) on an
		// empty list throws.
		ladderUtil.createTerminal(containerShape, coilContact, input);
		ConnPointOut output = coilContact.getConnsOut().get(0);
		ladderUtil.createTerminal(containerShape, coilContact, output);

		// Coils get an unfilled ellipse; every other CoilContact gets two black vertical bars at
		// fixed offsets inside the rectangle.
		if (coilContact instanceof Coil) {
			Ellipse ellipse = this.gaService.createEllipse(rect);
			ellipse.setFilled(false);
		} else {
			Polyline leftBar = this.gaService.createPolyline(rect, new int[] {2, 12, 2, 36});
			leftBar.setForeground(manageColor(IColorConstant.BLACK));
			Polyline rightBar = this.gaService.createPolyline(rect, new int[] {10, 12, 10, 36});
			rightBar.setForeground(manageColor(IColorConstant.BLACK));
		}
		return containerShape;
	}


	/**
	 * A rail is a filled dark-gray rectangle with one chopbox anchor and no text.
	 */
	private PictogramElement addRail(IAddContext context, Rail rail) {
		Shape shape = this.peCreateService.createShape(getDiagram(), true);
		Rectangle rect = this.gaService.createRectangle(shape);
		rect.setFilled(true);
		rect.setBackground(manageColor(IColorConstant.DARK_GRAY));
		link(shape, rail);


		ChopboxAnchor terminal = this.peCreateService.createChopboxAnchor(shape);
		// A left rail's anchor stands for its first output, and any other rail's anchor for its
		// first input.
		link(terminal, rail.isLeftRail() ? rail.getConnsOut().get(0) : rail.getConnsIn().get(0));
		// The key and value are plain strings, not constants, so any code that reads them must
		// match them exactly.
		Graphiti.getPeService().setPropertyValue(terminal, "vertical", "y");
		
		// A rail whose x is below 1 (for example 0) triggers refreshRails on its worksheet's POU;
		// at x = 1 or more nothing is refreshed.
		if (rail.getPosition().x < 1) {
			LadderDiagramUtil.refreshRails(rail.getWorksheet().getPou());
		}
		return shape;
	}


	private PictogramElement addBlock(IAddContext context, Block block) {
		// A block is a container holding an invisible rectangle, with a rounded 5×5 box inside it
		// whose colour BlockColors picks from isFb.
		ContainerShape blockShape = Graphiti.getPeCreateService().createContainerShape(getDiagram(), true);
		Font txtFont = ladderUtil.getMediumFont();
		IGaService gaService = Graphiti.getGaService();
		Rectangle invisibleRectangle = gaService.createInvisibleRectangle(blockShape);
		RoundedRectangle box = gaService.createRoundedRectangle(invisibleRectangle, 5, 5);
		box.setBackground(BlockColors.colorFor(getDiagram(), block.isFb()));


		link(blockShape, block);
		String label = LadderDiagramUtil.getBlockLabel(block);
		Text nameText = gaService.createDefaultText(getDiagram(), box, label);
		nameText.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
		nameText.setFont(txtFont);

		// A gray, one-pixel line from (0,16) to (24,16) inside the box.
		Polyline icon = gaService.createPolyline(box, new int[] {0, 16, 24, 16});
		icon.setForeground(manageColor(IColorConstant.GRAY));
		icon.setLineWidth(1);

		// Only inputs and outputs not marked hidden get terminals, in list order.
		for (ConnPointIn conn : block.getConnsIn()) {
			if (!conn.isHidden()) {
				ladderUtil.createTerminal(blockShape, block, conn);
			}
		}
		for (ConnPointOut output : block.getConnsOut()) {
			if (!output.isHidden()) {
				ladderUtil.createTerminal(blockShape, block, output);
			}
		}
		return blockShape;
	}
}
