/*
 * Gathers the connection points of one node shape for the layout feature and gives access to the
 * graphics drawn around each point's anchor. collect walks from the node shape to its terminal
 * container shapes and then to their pin shapes. It pairs each pin's first anchor with the
 * ConnPoint linked to that pin and sorts the pairs into parallel input and output lists, so
 * inAnchors.get(i) belongs with inPoints.get(i), and likewise for outputs. LadderLayoutFeature
 * builds a fresh collector for each layout step and calls collect first. It then reads the lists
 * by index and uses the find methods to reach the Text, Polyline and Ellipse it repositions.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.ConnPointOut;
import com.garrezo.graphmodel.ladder.Gnode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;

/**
 * Utility class to collect all in batch the connections from a layout
 * 
 * Its methods do not get all shapes and links
 * from the diagram but only the ones of interest
 * 
 */
class ConnPointCollector {
	
	/**
	 * Parallel with inPoints: entry i of both lists describes the same input pin, and collect
	 * clears and refills them together.
	 */
	List<Anchor> inAnchors ;
	List<ConnPointIn> inPoints ;
	/**
	 * Parallel with outPoints in the same way, filled with every collected ConnPoint that is not a
	 * ConnPointIn.
	 */
	List<Anchor> outAnchors ;
	List<ConnPointOut> outPoints ;

	/**
	 * Supplies the link service that collect uses to map each pin shape to its model object.
	 */
	final LadderLayoutFeature layout ;


	// ------------------

	ConnPointCollector( LadderLayoutFeature layout ) {
		this.layout = layout;

		inAnchors = new ArrayList<Anchor>();
 		inPoints = new ArrayList<ConnPointIn>();
 		outAnchors = new ArrayList<Anchor>();
 		outPoints = new ArrayList<ConnPointOut>();
	}

	
	// input is pin/anchor
	public ContainerShape getAnchorContainer(Anchor anchor) {
        // The anchor's parent is the pin shape, whose container is the terminal container shape
        // holding the pin.
        return getAnchorShape(anchor).getContainer();
	}
	public Shape getAnchorShape(Anchor anchor) {
        // Assumes the anchor's parent is a Shape; the cast fails otherwise.
        return (Shape) anchor.getParent();
	}

	
	// finds first Text Graphics Algorithm 
	public Text findText( Anchor pin) 
	{
        // The text is searched in the terminal container one level above the pin, not in the pin
        // shape, and null is returned when that container's graphics has no Text child.
        ContainerShape extContainer = getAnchorContainer( pin);
        GraphicsAlgorithm ga = extContainer.getGraphicsAlgorithm();

        Text text =null;
        for (Object child : ga.getGraphicsAlgorithmChildren()) {
        	if( child instanceof Text) {
        		text = (Text)child;
        		break;
        	}
        }
        return text;
	}
	
	// on top of anchor shape
	// finds first Ellipse Graphics Algorithm 
	public Ellipse findEllipse( Anchor pin) 
	{
        Shape anchorShape = getAnchorShape( pin);
        GraphicsAlgorithm ga = anchorShape.getGraphicsAlgorithm();

        // Only direct children are scanned and the first match wins; null means there is no
        // Ellipse, which callers must allow for.
        Ellipse ellipse =null;
        for (Object child : ga.getGraphicsAlgorithmChildren()) {
        	if( child instanceof Ellipse) {
        		ellipse = (Ellipse)child;
        		break;
        	}
        }
        return ellipse;
	}
	
	// on top of anchor shape
	// finds first Polyline Graphics Algorithm 
	public Polyline findLine( Anchor anchor ) {
        Shape anchorShape = getAnchorShape( anchor );
        GraphicsAlgorithm ga = anchorShape.getGraphicsAlgorithm();

        Polyline line =null;
        for (Object child : ga.getGraphicsAlgorithmChildren()) {
        	if( child instanceof Polyline) {
        		line = (Polyline)child;
        		break;
        	}
        }
        return line;
	}
	
	// finds first Polyline in the anchor's own Graphics Algorithm
	public Polyline findAnchorLine( Anchor anchor ) {
        Polyline line =null;
        // Unlike findLine, this searches the children of the anchor's own graphics algorithm
        // rather than those of the pin shape.
        for (Object child : anchor.getGraphicsAlgorithm().getGraphicsAlgorithmChildren()) {
        	if( child instanceof Polyline) {
        		line = (Polyline)child;
        		break;
        	}
        }
        return line;
	}
	
	
	public void collect( ContainerShape block, Gnode node) 
	{
			// All four lists are cleared together, so repeated calls on one collector never mix
			// nodes and the paired lists stay index-aligned.
			inAnchors.clear();
			outAnchors.clear();
			inPoints.clear();
			outPoints.clear();
			
	        for (Iterator shapeIt = block.getChildren().iterator(); shapeIt.hasNext();) {
	            Shape terminal = (Shape) shapeIt.next();
	            // Only container children count as terminals; plain shapes directly under the node
	            // are skipped.
	            if( !(terminal instanceof ContainerShape )) {
	            	continue;
	            }
	            
	            ContainerShape containerShape = (ContainerShape)terminal;
	            for (Iterator pinIt = containerShape.getChildren().iterator(); pinIt.hasNext();) {
	                Shape pin = (Shape) pinIt.next();
	                EObject bo = layout.linkService.getBusinessObjectForLinkedPictogramElement(pin);
	                EList<Anchor> anchors = pin.getAnchors();
	                // Only the pin's first anchor is used; any further anchors are ignored.
	                Anchor anchor = anchors.get(0);
	                // Pins not linked to a ConnPoint, and pins whose first anchor is null, are
	                // left out of all four lists.
	                if( !(bo instanceof ConnPoint))
	                	continue;
	                if( anchor == null )
	                	continue;
	                // Anchor and model object are appended in the same step to keep the paired
	                // lists aligned; a ConnPoint that is not a ConnPointIn is cast to
	                // ConnPointOut.
	                if( bo instanceof ConnPointIn) {
	                	inAnchors.add(anchor);
	                	inPoints.add( (ConnPointIn)bo );
	                } else {
	                	outAnchors.add(anchor);
	                	outPoints.add( (ConnPointOut)bo );
	                }
	            }
	        }
	}

}
