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
	
	List<Anchor> inAnchors ;
	List<ConnPointIn> inPoints ;
	List<Anchor> outAnchors ;
	List<ConnPointOut> outPoints ;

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
	public ContainerShape getAnchorContainer(Anchor a) {
		Shape containerShape = (Shape)a.getParent();
        return containerShape.getContainer();
	}
	public Shape getAnchorShape(Anchor a) {
		Shape containerShape = (Shape)a.getParent();
        return containerShape;
	}

	
	// finds first Text Graphics Algorithm 
	public Text findText( Anchor pin) 
	{
        ContainerShape extContainer = getAnchorContainer( pin);
        GraphicsAlgorithm ga2 = extContainer.getGraphicsAlgorithm();

        Text text =null;
        for (Object o1 : ga2.getGraphicsAlgorithmChildren()) {
        	if( o1 instanceof Text) {
        		text = (Text)o1;
        		break;
        	}
        }
        return text;
	}
	
	// on top of anchor shape
	// finds first Ellipse Graphics Algorithm 
	public Ellipse findEllipse( Anchor pin) 
	{
        Shape extContainer = getAnchorShape( pin);
        GraphicsAlgorithm ga2 = extContainer.getGraphicsAlgorithm();

        Ellipse text =null;
        for (Object o1 : ga2.getGraphicsAlgorithmChildren()) {
        	if( o1 instanceof Ellipse) {
        		text = (Ellipse)o1;
        		break;
        	}
        }
        return text;
	}
	
	// on top of anchor shape
	// finds first Polyline Graphics Algorithm 
	public Polyline findLine( Anchor anchor ) {
        Shape anchorShape = getAnchorShape( anchor );
        GraphicsAlgorithm ga2 = anchorShape.getGraphicsAlgorithm();

        Polyline line =null;
        for (Object o1 : ga2.getGraphicsAlgorithmChildren()) {
        	if( o1 instanceof Polyline) {
        		line = (Polyline)o1;
        		break;
        	}
        }
        return line;
	}
	
	// finds first Polyline in the anchor's own Graphics Algorithm
	public Polyline findAnchorLine( Anchor anchor ) {
        Polyline line =null;
        for (Object o1 : anchor.getGraphicsAlgorithm().getGraphicsAlgorithmChildren()) {
        	if( o1 instanceof Polyline) {
        		line = (Polyline)o1;
        		break;
        	}
        }
        return line;
	}
	
	
	public void collect( ContainerShape block, Gnode node) 
	{
			inAnchors.clear();
			outAnchors.clear();
			inPoints.clear();
			outPoints.clear();
			
	        for (Iterator idx = block.getChildren().iterator(); idx.hasNext();) {
	            Shape terminal = (Shape) idx.next();
	            if( !(terminal instanceof ContainerShape )) {
	            	continue;
	            }
	            
	            ContainerShape containerShape = (ContainerShape)terminal;
	            for (Iterator it2 = containerShape.getChildren().iterator(); it2.hasNext();) {
	                Shape pin = (Shape) it2.next();
	                EObject bo = layout.linkService.getBusinessObjectForLinkedPictogramElement(pin);
	                EList<Anchor> anchors = pin.getAnchors();
	                Anchor pAnchor = anchors.get(0);
	                if( bo == null || !(bo instanceof ConnPoint))
	                	continue;
	                if( pAnchor == null )
	                	continue;
	                if( bo instanceof ConnPointIn) {
	                	inAnchors.add(pAnchor);
	                	inPoints.add( (ConnPointIn)bo );
	                } else {
	                	outAnchors.add(pAnchor);
	                	outPoints.add( (ConnPointOut)bo );
	                }
	            }
	        }
	}

}
