/*
 * Deletes ladder diagram elements through Graphiti's default delete flow, built on a
 * RemovingFeatureProvider made from the given provider's diagram type provider. canDelete admits
 * only nodes and links and refuses rails. When a connection ending at an extensible block is
 * deleted, preDelete records that block and its shape so postDelete can rebuild its extensible
 * connections after removal. Deleting anything other than a connection refreshes rails and layout,
 * but only when the diagram's POU uses the LD language.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.Rail;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.features.DefaultDeleteFeature;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.RemovingFeatureProvider;

public class ElementDeleteFeature extends DefaultDeleteFeature {

    /**
     * Extensible block at the end of the connection being deleted, or null if there is none;
     * preDelete sets it and postDelete reads it, along with blockShape.
     */
    private Block block;
    private ContainerShape blockShape;
    /**
     * Constructor.
     *
     * @param fp
     *            the feature provider
     */
    public ElementDeleteFeature(IFeatureProvider fp) {
        // getFeatureProvider() returns the provider passed here, and postDelete casts it to
        // LadderFeatureProvider.
        super(new RemovingFeatureProvider(fp.getDiagramTypeProvider()));
    }

    /*
     * Blocks which are extensible must handle deletion of connections differently 
     * when updating extensible connections (referenced in postDelete)
     */
    @Override
    public void preDelete(IDeleteContext context) {
        super.preDelete(context);

        // Reset on every call so that a block recorded by an earlier deletion is never updated
        // again.
        block = null;
        blockShape = null;
        
        final PictogramElement pe = context.getPictogramElement();
        if(pe instanceof Connection) {
            final Connection conn = (Connection)pe;
            final Anchor tgtAnchor = conn.getEnd();
            // Only the end anchor's node is examined; the node at the connection's start is never
            // recorded.
            final Gnode tgtNode = LadderDiagramUtil.getConnPointOf(tgtAnchor)
                .getGnode();
            if(tgtNode instanceof Block && ((Block)tgtNode).isExtensible()) {
                block = (Block)tgtNode;
                blockShape = (ContainerShape)LadderDiagramUtil.findGnodeShape(tgtAnchor, true);
            }
        }
    }
    
    
    @Override
    public void postDelete(IDeleteContext context) {
        super.postDelete(context);
        // handle extensible connections
        if(block != null) {
            // Runs after super.postDelete, so the update sees the block with the deleted
            // connection already gone.
            new FeatureHelper(((LadderFeatureProvider)getFeatureProvider()))
                .updateExtensibleConnections(block, blockShape);
        }
        if(context.getPictogramElement() instanceof Connection) {
            // deleting a connection leaves the layout unchanged
        }
        else {
            // clean-up check, may regenerate layout, but not update model
            final Pou pou = (Pou)getBusinessObjectForPictogramElement(getDiagram());
            // The diagram's business object is cast to Pou; for any language other than LD the
            // refresh is skipped.
            if(pou.getLang() == PouLangEnum.LD) {
                final LadderDiagramUtil util = new LadderDiagramUtil((LadderFeatureProvider)getFeatureProvider());
                util.refreshRailsAndLayout(pou, true, false);
            }
        }
        
    }

    @Override
    public boolean canDelete(IDeleteContext context) {
        if (!super.canDelete(context)) {
            return false;
        }
        final EObject bo =
                Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(
                        context.getPictogramElement());
        // Rails are refused, and anything that is neither a Gnode nor a Link, including a null
        // business object, falls through to false.
        if (bo instanceof Rail) {
            return false;
        }
        if(bo instanceof Gnode) {
            return true;
        }
        if(bo instanceof Link) {
            return true;
        }
        return false;
    }

    @Override
    public void delete(IDeleteContext context) {
        // Only the default delete runs here; the extensible-block handling sits in the preDelete
        // and postDelete hooks around it.
        super.delete(context);
    }
    
    

}
