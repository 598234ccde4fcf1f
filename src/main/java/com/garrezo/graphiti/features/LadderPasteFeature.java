package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAddConnectionContext;
import org.eclipse.graphiti.features.context.IPasteContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.features.AbstractPasteFeature;

/**
 * Pastes clipboard Gnodes into the diagram's POU at a growing offset, then recreates their
 * connections from incoming links.
 */
public class LadderPasteFeature  extends AbstractPasteFeature {

    // increasing offset to make it always visible when copying and pasting multiple times
    static int pasteOffsetX = 12;

    /**
     * Both offsets are static, so they are shared across all paste features and advance with every
     * paste.
     */
    static int pasteOffsetY = 48;

    public LadderPasteFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public void paste(IPasteContext context) {
        // get the diagram
        Diagram diagram = (Diagram) context.getPictogramElements()[0];

        Pou targetPou = FeatureHelper.getPou(diagram);
        // get the objects that should be pasted
        Object[] objects = getFromClipboard();
        List<Gnode> gnodes = new ArrayList<Gnode>();
        for (Object o : objects) {
            // only paste EClasses associated with a Gnode...
            if (o instanceof Gnode)
                gnodes.add((Gnode)o);
        }

        // Bendpoints are resynced only when more than one node is pasted.
        if (gnodes.size() > 1)
            LadderDiagramUtil.resyncBendpoints(diagram);

        // Paste each object via the appropriate features
        // set a defined offset, to be sure that the pasted elements are visible...
        List<Gnode> clonedNodes = ModelUtils.cloneNodes(gnodes, pasteOffsetX, pasteOffsetY);
        // add the to target pou
        for (Gnode gnodeClone : clonedNodes) {
            // add the gnode  to diagram (back end, model)
            ModelUtils.addNodeToPou(gnodeClone, targetPou);
            // view - add graphical representation of gnode (including rails etc.)
            AddContext addContext = new AddContext();
            // The clone's position already contains the paste offset.
            addContext.setLocation(gnodeClone.getPosition().x, gnodeClone.getPosition().y);
            addContext.setTargetContainer(diagram);
            addGraphicalRepresentation(addContext, gnodeClone);
        }

        // create connections for cloned Gnodes
        for (Gnode gnodeClone : clonedNodes) {
            // Connections are created only after every clone has a shape, so both ends of a link
            // exist. Only incoming links are walked; addIfPossible skips links it cannot add.
            for (ConnPointIn connPointIn : gnodeClone.getConnsIn()) {
                List<Link> linksIn = connPointIn.getLinks();
                if (linksIn.isEmpty())
                    continue;

                for (Link link : linksIn) {
                    IAddConnectionContext addConnContext = AddConnectionFeature.createConnectionContext(link, diagram);
                    getFeatureProvider().addIfPossible(addConnContext);
                }
            }

            // TODO not sure if need to do same for out, as it should be all from in links
        }

        advancePasteOffset();
    }

    /**
     * Synchronized because it updates the shared statics. Y runs 48, 60, 72, 84, 96; the next step
     * would give 108, which exceeds 100, so both reset to 12 and 48.
     */
    private static synchronized void advancePasteOffset() {
        pasteOffsetX += 12;
        pasteOffsetY += 12;
        if (pasteOffsetY > 100)
        {
            pasteOffsetX = 12;
            pasteOffsetY = 48;
        }
    }

    @Override
    public boolean canPaste(IPasteContext context) {
        // allow the pasting into a diagram only
        PictogramElement[] pes = context.getPictogramElements();
        // Pasting needs at least one element, and the first must be the diagram.
        if (pes.length < 1 || !(pes[0] instanceof Diagram))
            return false;
        return true;
    }
}
