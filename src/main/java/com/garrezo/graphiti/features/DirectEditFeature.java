package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.graphmodel.ladder.Return;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.RemovingFeatureProvider;

/**
 * Direct editing of node names.
 * 
 */
public class DirectEditFeature extends AbstractDirectEditingFeature {
    
    /**
     * These fields are filled by prepareEdit during canDirectEdit. getInitialValue,
     * checkValueValid and setValue use the node found by the last such call.
     */
    private Shape shape;
    private Text text;
    private Gnode node;

    /**
     * Instantiates a new direct edit feature.
     * 
     * @param fp
     *            the feature provider
     */
    public DirectEditFeature(final IFeatureProvider fp) {
        super(new RemovingFeatureProvider(fp.getDiagramTypeProvider()));
    }

    /*
     * Specifies the type of editing. Here we specify direct editing of the value of an attribute.
     * @see org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature#getEditingType()
     */
    @Override
    public int getEditingType() {
        // plain text editor
        return TYPE_TEXT;
    }

    
    /**
     * Can direct edit.
     * 
     * @param context
     *            the context
     * @return true, if successful
     */
    @Override
    public boolean canDirectEdit(IDirectEditingContext context) {
        // Resetting text makes any early return in prepareEdit leave it null, and a null text
        // makes this method answer false.
        text = null;
        this.prepareEdit(context);
        if (text != null && node != null && ModelUtils.hasEditableName(node)) {
            return true;
        }
        return false;
    }
    
    @Override
    public String getInitialValue(IDirectEditingContext context) {
        // A node without a name opens the editor with an empty string instead of null.
        String value = node.getName();
        if (value == null) {
            value = "";
        }
        return value;
    }
    
    
    /* 
     * checks if the new value is valid. If it is valid this method returns null, 
     * otherwise it returns a string with an error message
     */
    @Override
    public String checkValueValid(String value, IDirectEditingContext context) {
        // The value is trimmed before validation and is stored trimmed in setValue, so surrounding
        // spaces never affect validity. The rule depends on the node's concrete class.
        if (!ModelUtils.isValidNameForNode(node.getClass(), value.trim())) {
            return Messages.DirectEditNodeFeature_InvalidValue;
        }
        return null;
    }
    
    @Override
    public void setValue(String value, IDirectEditingContext context) {
            node.setName(value.trim());
    }
    
    
    /**
     * Gets the shape.
     * Gets the corresponding business object.
     * Sets the {@link Text} of the shape.
     * Sets the node.
     * @param context
     *            the context
     */
    private void prepareEdit(IDirectEditingContext context) {
        // set the text object
        shape =
                LadderDiagramUtil.findGnodeShape(context.getPictogramElement(), false);
        EObject obj = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(context.getPictogramElement()); 
        // A click on a connection point, or on an element with no node shape, offers no editing.
        if(shape == null || obj instanceof ConnPoint) {
            // nothing to edit, so that canDirectEdit returns false
            return;
        }
        node = (Gnode)getBusinessObjectForPictogramElement(shape);
        // Blocks, returns, rails and annotations are not renamed here, so text stays null for
        // them.
        if(node instanceof Block || node instanceof Return || node instanceof Rail ||
            node instanceof Annotation) {
            return;
        }
        text = LadderDiagramUtil.getLabelText(shape);
        
    }

}
