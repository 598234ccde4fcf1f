/*
 * Lays out a ladder diagram node shape from its model node. First the node's size is recomputed
 * and clamped in the model, then that size and the model position are copied onto the shape's
 * graphics, and then the children are placed by a routine chosen by node kind. Block, Rail,
 * Annotation and CoilContact have their own routines, and every other Gnode goes through
 * layoutNode. The routines share layoutConnPoint, which uses a ConnPointCollector to find each
 * pin's anchor, terminal container, label text and lines, and places them from the point's model
 * y. The connection point y values are reset before any routine runs, so layoutConnPoint reads
 * values set in the same pass.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.DtSize;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Coil;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.Rail;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.impl.AbstractLayoutFeature;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.FixPointAnchor;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaLayoutService;
import org.eclipse.graphiti.services.ILinkService;

/**
 * Layout of the ladder diagram nodes: sizes the node shape from the model
 * and places texts, lines and connection points inside it.
 */
public class LadderLayoutFeature extends AbstractLayoutFeature
{
    // dimensioning constants
    public  static final int MIN_LEAD_LENGTH  = 6; // min distance from contact to node size
    /**
     * Diameter of the connection dot; doubled, it also gives the 12-pixel lateral margin used by
     * layoutNode and layoutBlock.
     */
    public  static final int DOT_SIZE  = 6;
    public  static final int MIN_NODE_HEIGHT  = 10;
    /**
     * Half of the anchor graphics' 10-pixel height: the anchor graphics starts this far above the
     * anchor point and its line is drawn this far down, so the line passes through the point.
     */
    public  static final int HALF_ROW_HEIGHT  = 5;
    
	private final IGaLayoutService layoutService = Graphiti.getGaLayoutService();
	/**
	 * Package-visible because ConnPointCollector.collect uses it to resolve pin shapes to model
	 * objects.
	 */
	final ILinkService linkService = Graphiti.getLinkService();
	private LadderDiagramUtil styleHelper;

	public LadderLayoutFeature(IFeatureProvider fp) {
		super(fp);
        styleHelper = new LadderDiagramUtil((LadderFeatureProvider)fp);
	}

	@Override
	public boolean canLayout(ILayoutContext context) {
		// Only shapes linked to a Gnode are laid out; every other element is refused.
		PictogramElement pe = context.getPictogramElement();
		if (!(pe instanceof Shape)) {
			return false;
		}
		Object bo = getBusinessObjectForPictogramElement(pe);
		if (!(bo instanceof Gnode)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean layout(ILayoutContext context) {
        Shape shape = (Shape)context.getPictogramElement();
        Gnode node = (Gnode) getBusinessObjectForPictogramElement(shape);
        
        // Annotations are only clamped: between terminal width and POU width horizontally, and
        // between row height and POU height vertically.
        if( node instanceof Annotation  ) {
        	ModelUtils.restrictSizeTo( node, LadderDiagramUtil.getTerminalWidth(), LadderDiagramUtil.getPouWidthValue() , LadderDiagramUtil.getRowHeight(), LadderDiagramUtil.getPouHeightValue()) ;
        } else if( !(node instanceof Rail)) {
            // A node whose current width is at least half a terminal width is recomputed in the
            // wider form; rails are not resized at all.
            boolean doubleSizeHor = node.getSize().w >=  LadderDiagramUtil.getTerminalWidth()/2  ;
            node.setSize( styleHelper.computeNodeSize( node, null, null, doubleSizeHor ));
            // Clamping after computing keeps the recomputed size inside these bounds, whatever
            // computeNodeSize returned.
            ModelUtils.restrictSizeTo( node, LadderDiagramUtil.getTerminalWidth(), LadderDiagramUtil.getCanvasWidth() , MIN_NODE_HEIGHT, LadderDiagramUtil.getNodeWidthValue()) ;
        }
        
        
        // following is the default layout of terminals relative to the height
        DtSize dtSize = node.getSize();
        GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
        // The shape graphics takes its size and position from the model, so each layout pass
        // overwrites geometry set directly on the shape.
        ga.setHeight( dtSize.h );
        ga.setWidth( dtSize.w );
        ga.setX( node.getPosition().x );
        ga.setY( node.getPosition().y );

        // Must run before the per-kind routines, because layoutConnPoint reads each ConnPoint's y,
        // which this step resets from the terminal spacing.
        ModelUtils.setDefaultYForConnectionPoints( node, ModelUtils.distanceBetweenTerminals());
        
        // Any node that is not a Block, Rail, Annotation or CoilContact falls to layoutNode,
        // which, like the Block and CoilContact routines, needs a ContainerShape.
        if (node instanceof Block) {
            layoutBlock((Block) node, (ContainerShape)shape);
        } else if (node instanceof Rail) {
            layoutRail((Rail) node, shape);
        } else if (node instanceof Annotation) {
            layoutAnnotation((Annotation) node,  shape);
        } else if (node instanceof CoilContact) {
            layoutCoilContact((CoilContact) node,  (ContainerShape)shape);
        } else {
            layoutNode( node, (ContainerShape)shape);
        }
        return true;
	}

	private void layoutNode( Gnode node, ContainerShape shape) {
        GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
        
        // 12 pixels on each side, leaving room for the pin lead and dot.
        int LATERAL_MARGIN = DOT_SIZE*2;
        
        // For labels, the x copied from the model position in layout is replaced by a fixed 16.
        if( node instanceof Label ) {
            ga.setX( LATERAL_MARGIN + 4 );
        }
        
        final int w = ga.getWidth();

        int textMarginLeft = LATERAL_MARGIN;
        // Example with w = 100: the text runs from 12 to 87, so it is 75 wide; labels use the full
        // width, from 0 to 99.
        int textMarginRight = w - LATERAL_MARGIN-1;
        if( node instanceof Label  ) {
            textMarginLeft = 0;
            textMarginRight = w-1;
        }

        // Assumes the first graphics child is the Text; it is placed 5 down and 14 high.
        Text text = (Text) ga.getGraphicsAlgorithmChildren().get(0);
        layoutService.setLocationAndSize(text, textMarginLeft, LATERAL_MARGIN/2-1, textMarginRight - textMarginLeft, LATERAL_MARGIN+2);
        
        ConnPointCollector pinFinder = collectConnPoints(shape,node);
        // Only the first input point and the first output point are placed; for an ordinary node
        // the external widths passed are 12 on the left and 13 on the right.
        if (!pinFinder.inAnchors.isEmpty()) {
        	layoutConnPoint( pinFinder, 0, true, shape, node, textMarginLeft, w -textMarginRight);
        }
		if (!pinFinder.outAnchors.isEmpty()) {
        	layoutConnPoint( pinFinder, 0, false, shape, node, textMarginLeft , w -textMarginRight);
        }
    }

    private void layoutAnnotation( Annotation node, Shape shape) {
        GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
        // The text is inset by 4 on every side: a 100 x 40 annotation gets text at (4,4) sized 92
        // x 32.
        final int textMargin = 4;
        
        final int w = ga.getWidth();
        final int h = ga.getHeight();

        AbstractText textShape = LadderDiagramUtil.findText( ga );
        layoutService.setLocationAndSize(textShape, textMargin, textMargin, w-2*textMargin, h-2*textMargin ); 
    }

   private void layoutCoilContact( CoilContact node, ContainerShape shape) {
        GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
        final int MARGIN = MIN_LEAD_LENGTH*2; 
        
        final int w = ga.getWidth();

        // A coil symbol is 16 wide (12*3/2-2); a contact symbol is 12 wide.
        final int symbolWidth = (node instanceof Coil )? MARGIN*3/2-2 : (MARGIN);
        
        // Centres the symbol: with w = 60, a contact gets resMargin 24, wNode 12 and anchorX2 36;
        // wNode is one more than symbolWidth when w - symbolWidth is odd.
        final int resMargin =  (w-symbolWidth)/2;
        final int anchorX1 = resMargin;
        final int wNode = w-2*anchorX1;
        final int anchorX2 = w-anchorX1;
                
        // upper text
        Text text = (Text) ga.getGraphicsAlgorithmChildren().get(0);
        layoutService.setLocationAndSize(text, 1, 1, w-1, MARGIN);

        // text inside the symbol
        Text innerText = (Text) ga.getGraphicsAlgorithmChildren().get(1);
        // The inner text sits over the symbol, starting at y 12 and 24 pixels high.
        layoutService.setLocationAndSize(innerText, resMargin+1, MARGIN, wNode, MARGIN*2);
        
        // shapes for both objects
        if( node instanceof Coil ) {
            GraphicsAlgorithm coil = ga.getGraphicsAlgorithmChildren().get(2);
            // The coil is a square of side wNode-1 placed around y = 2*MARGIN: for wNode 16 it
            // spans y 17 to 32.
            layoutService.setLocationAndSize(coil, resMargin+1,   2*MARGIN+1 -(wNode)/2, wNode-1, wNode-1);
        } else {
            Polyline left = (Polyline) ga.getGraphicsAlgorithmChildren().get(2);
            Polyline right = (Polyline) ga.getGraphicsAlgorithmChildren().get(3);
            // The contact bars are vertical lines at the symbol's two edges, from y 13 to 34.
            setPolylinePoints(left, resMargin+1, MARGIN+1, resMargin+1, 3*MARGIN-2);
            setPolylinePoints(right, anchorX2, MARGIN+1, anchorX2, 3*MARGIN-2);
        }

        ConnPointCollector pinFinder = collectConnPoints(shape, node );
        // There is no emptiness check here, so a coil or contact must have at least one input
        // point and one output point; the input side gets 2 more pixels of external width than the
        // output side.
        layoutConnPoint( pinFinder, 0, true, shape, node, anchorX1+2, w-anchorX2);
        layoutConnPoint( pinFinder, 0, false, shape, node, anchorX1, w-anchorX2);
    }

	private void layoutBlock( Block block, ContainerShape blockShape) {
        GraphicsAlgorithm ga = blockShape.getGraphicsAlgorithm();
        final int BL_MARGIN = DOT_SIZE*2;
        
        final int blockWidth = ga.getWidth();
        final int blockHeight = ga.getHeight();

        // main block
        GraphicsAlgorithm mainblock = ga.getGraphicsAlgorithmChildren().get(0);
        // The body rectangle is inset 12 at the sides to leave room for pins, and 2 at the top and
        // bottom.
        layoutService.setLocationAndSize( mainblock, BL_MARGIN, 2, blockWidth-2*BL_MARGIN, blockHeight-4 );

        // text 
        Text blockText = (Text) mainblock.getGraphicsAlgorithmChildren().get(0);
        layoutService.setLocationAndSize(blockText, 0, 2, mainblock.getWidth(), 12);
        
        // line below the block text
        Polyline topLine =  (Polyline) mainblock.getGraphicsAlgorithmChildren().get(1);
        // A separator under the title, 16 down inside the body.
        setPolylinePoints( topLine, 0, BL_MARGIN+4, mainblock.getWidth()-1, BL_MARGIN+4);
        
        ConnPointCollector pinFinder = collectConnPoints(blockShape, block);

        // Every input and every output is placed at its own model y, with an external width of 12
        // on both sides.
        int inputCount = pinFinder.inAnchors.size();
        for (int i = 0; i < inputCount; i++) {
            layoutConnPoint( pinFinder,i, true, blockShape, block,  BL_MARGIN, BL_MARGIN);
        }
        int outputCount = pinFinder.outAnchors.size();
        for (int i=0; i < outputCount; i++) {
            layoutConnPoint( pinFinder,i, false, blockShape, block, BL_MARGIN, BL_MARGIN);
        }
    }

    
    private void layoutRail( Rail node, Shape shape) {
      // no layout needed
    }

    /**
     * Places one pin: its terminal container and label text between the two external margins, the
     * anchor shape in the margin on the pin's side, the anchor point at the pin's y, and the lead
     * line and dot. index selects the entry in the collector's paired lists for the chosen side.
     */
    private void layoutConnPoint( ConnPointCollector pinFinder, int index, boolean input, ContainerShape shape, Gnode node, int inputExternal, int outputExternal) {
        final int textHeight = 12;

        int externalWidth = input ? inputExternal:outputExternal;
        ConnPoint connPoint = input? pinFinder.inPoints.get(index) : pinFinder.outPoints.get(index); 
        
        int blockWidth = shape.getGraphicsAlgorithm().getWidth();

        int y = connPoint.getY();
        // pinTop = y - 5, so the 12-high label row is centred near the point's y.
        int pinTop = y-textHeight/2+1;

        FixPointAnchor pin = (FixPointAnchor) ( input ? pinFinder.inAnchors.get(index) : pinFinder.outAnchors.get(index) );
        
        Shape extContainer = pinFinder.getAnchorContainer( pin);

        // width left for the terminal text
        int textWidth =  (blockWidth - (inputExternal + outputExternal+ externalWidth)) ;
        
        int x = externalWidth + 2 ; 
        if( !input) {
            // Outputs are mirrored from the right edge: in that example an input label starts at
            // 14 and an output label at 22.
            x = blockWidth - x - textWidth;
         }
        layoutService.setLocationAndSize(extContainer.getGraphicsAlgorithm(), x, pinTop, textWidth, textHeight);
        
        Text text =  pinFinder.findText(pin);
        if( text != null ) {
            layoutService.setLocationAndSize(text, 0, 0, textWidth, textHeight);
        }

        // the Anchor Container
        Shape anchorShape = pinFinder.getAnchorShape( pin);
        // The anchor shape fills the external margin, at the left for inputs and at the right edge
        // for outputs.
        layoutService.setLocationAndSize(anchorShape.getGraphicsAlgorithm(), input ? 0 : blockWidth - externalWidth, pinTop, externalWidth, textHeight);

        // the line from Anchor Container (the boundary where the connection attaches) to the connection point end at the block 
        final int ANCHOR_LINE_LEN = 8;
        int lineLen = ANCHOR_LINE_LEN;
        if( input ) {
        	// Inputs shorten the lead so that at least MIN_LEAD_LENGTH of the margin remains: with
        	// inputExternal 12 the lead becomes 6, while outputs always use 8.
        	if( inputExternal-lineLen < MIN_LEAD_LENGTH ) {
        		lineLen = inputExternal-MIN_LEAD_LENGTH;
        	}
        }
  
        int localX = input ? 0 : externalWidth;
        // The anchor sits 5 below pinTop on the outer edge: at x 0 for inputs and at externalWidth
        // for outputs.
        pin.setLocation( Graphiti.getGaCreateService().createPoint( localX , y-pinTop));

        // the anchor graphics
        localX = input ? 0 : -lineLen-1;
        GraphicsAlgorithm ga = pin.getGraphicsAlgorithm();
        layoutService.setLocationAndSize( ga, localX, -HALF_ROW_HEIGHT , lineLen+1, 10);

        ga = pinFinder.findAnchorLine( pin);
        // The lead is drawn through the middle of the 10-high anchor graphics.
        setPolylinePoints( (Polyline) ga, 0, HALF_ROW_HEIGHT, lineLen+1, HALF_ROW_HEIGHT);
        
        // The connection line covers the rest of the margin: an input with external 12 and lead 6
        // runs from 6 to 13, and an output with lead 8 runs from -1 to 4.
        final int connLen = externalWidth -lineLen +1;
        int connStart = input ? lineLen : -1;
        Polyline conn = pinFinder.findLine( pin );
        setPolylinePoints(conn ,  connStart, y-pinTop, connStart+connLen, y-pinTop);

        Ellipse e = pinFinder.findEllipse( pin);
        if( e!=null ) {
            // The dot is centred vertically in the 12-high row (y 3) at the start of the line; a
            // pin without an Ellipse gets no dot.
            layoutService.setLocationAndSize(e, connStart, (textHeight-DOT_SIZE)/2, DOT_SIZE, DOT_SIZE );
        }
    }

   	private ConnPointCollector collectConnPoints(ContainerShape shape,
   			Gnode node) 
   	{
   		// A new collector is made per call, so lists from earlier steps are never reused.
   		ConnPointCollector pinFinder = new ConnPointCollector( this );
   		pinFinder.collect(shape, node);
   		return pinFinder;
   	}
   	
    /**
     * Overwrites only the first two points; the polyline must already have at least two, and any
     * further points are left unchanged.
     */
    public static void setPolylinePoints( Polyline pl, int x1, int y1, int x2, int y2) {
        pl.getPoints().get(0).setX( x1);
        pl.getPoints().get(0).setY( y1);
        
        pl.getPoints().get(1).setX( x2);
        pl.getPoints().get(1).setY( y2);
    }
}
