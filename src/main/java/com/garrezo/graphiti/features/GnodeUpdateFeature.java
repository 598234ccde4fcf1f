/*
 * A Graphiti update feature tied to one model node and its pictogram, which checks whether the
 * text shown in the diagram still matches the model and rewrites it when it does not.
 * determineUpdateState finds the text graphics under the pictogram, compares them with the node's
 * name, coil type, block label or comment depending on node type, and caches the resulting
 * UpdateState along with the text elements to rewrite. updateNeeded and update both read this
 * cache, so an instance keeps the result of its first comparison. update copies the model text
 * into the cached elements and then calls updatePictogramElement on the pictogram.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Annotation;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.Connector;
import com.garrezo.graphmodel.ladder.Expression;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Jump;
import com.garrezo.graphmodel.ladder.Label;
import com.garrezo.graphmodel.ladder.VarRef;
import com.garrezo.util.Logger;

import java.util.List;

import org.eclipse.graphiti.features.IReason;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.impl.AbstractUpdateFeature;
import org.eclipse.graphiti.features.impl.Reason;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 *
 * Update of the display text in the diagram with the one in the model,
 * in case those differ.
 *
 * We consider the following element types to support updating:
 * CoilContact, Annotation, Block, Label, Connector, Jump, VarRef and Expression.
 *
 */

public class GnodeUpdateFeature extends AbstractUpdateFeature {

    /**
     * Fixed for the life of the instance; if either this or the pictogram is null, the state is
     * NOTHING.
     */
    private final Gnode gnode;
    private final PictogramElement pictogram;
    /**
     * Null until the first determineUpdateState call, then cached, so later calls return the same
     * value without looking at the diagram again.
     */
    private UpdateState state;
    /**
     * The text element to overwrite, found as a side effect of determineUpdateState; update relies
     * on it being set whenever the state is not NOTHING.
     */
    private AbstractText nameText;

    /**
     * For {@link CoilContact} update, this holds coil-type as well.
     */
    private AbstractText ctypeText;

    public GnodeUpdateFeature(LadderFeatureProvider lfp, Gnode gnode, PictogramElement pictogram) {
        super(lfp);
        this.gnode = gnode;
        this.pictogram = pictogram;

    }

    /**
     * The context argument is not read; the result depends only on the node and pictogram held by
     * this instance.
     */
    private UpdateState determineUpdateState(IUpdateContext context) {
        if (state == null) {
            state = UpdateState.NOTHING;
            if (gnode == null || pictogram == null) {
                return state;
            }
            if (gnode instanceof CoilContact) {
                CoilContact cnode = (CoilContact) gnode;

                // The first text found is taken as the name and the second as the coil type;
                // unless both exist, the state stays NOTHING.
                List<AbstractText> texts = LadderDiagramUtil.findTexts(pictogram.getGraphicsAlgorithm(), 2);
                nameText = texts.size() >= 1 ? texts.get(0) : null;
                ctypeText = texts.size() >= 2 ? texts.get(1) : null;

                if (nameText != null && ctypeText != null) {
                    // A mismatch in either the name or the coil type is enough to rewrite both
                    // texts.
                    if (!cnode.getName().equals(nameText.getValue()) ||
                            !cnode.getCType().equals(ctypeText.getValue())) {
                        state = UpdateState.COILCONTACT_CHANGED;
                    }

                }

            } else if (gnode instanceof Annotation) {
                nameText = LadderDiagramUtil.findText(pictogram.getGraphicsAlgorithm());
                if (nameText != null) {

                    String value = nameText.getValue();
                    if (!((Annotation) gnode).getComment().equals(value)) {
                        state = UpdateState.ANNOTATION_CHANGED;
                    }
                }
            } else if (gnode instanceof Block) {
                nameText = LadderDiagramUtil.findText(pictogram.getGraphicsAlgorithm());
                if (nameText != null) {

                    String value = nameText.getValue();
                    // Blocks display the label from getBlockLabel rather than the plain node name,
                    // so the comparison uses the same value.
                    String nodevalue = LadderDiagramUtil.getBlockLabel((Block) gnode);

                    if (!nodevalue.equals(value)) {
                        state = UpdateState.BLOCK_LEGEND_CHANGED;
                    }
                }
            } else if (gnode instanceof Label || gnode instanceof Connector || gnode instanceof Jump || gnode instanceof VarRef
                    || gnode instanceof Expression) {
                nameText = LadderDiagramUtil.findText(pictogram.getGraphicsAlgorithm());
                if (nameText != null) {

                    String value = nameText.getValue();
                    // These node types show the decorated name, which is therefore what the text
                    // is compared against.
                    String nodevalue = ModelUtils.getDecoratedName(gnode);

                    if (!nodevalue.equals(value)) {
                        state = UpdateState.GNODE_CHANGED_NAME;
                    }
                }
            }

        }
        // Node types not listed above, or a pictogram without the expected text, leave the state
        // at NOTHING.
        return state;
    }

    @Override
    public boolean canUpdate(IUpdateContext context) {
        return true;
    }

    @Override
    public IReason updateNeeded(IUpdateContext context) {
        // return yes if the displayed text differs from the model.

        if (determineUpdateState(context) == UpdateState.NOTHING) {
            // A false reason means Graphiti does not report this element as out of date.
            return Reason.createFalseReason();
        }
        return Reason.createTrueReason();
    }

    @Override
    public boolean update(IUpdateContext context) {
        // Nothing differs, so the update counts as done without touching the diagram.
        if (determineUpdateState(context) == UpdateState.NOTHING) {
            return true;
        }

        if (determineUpdateState(context) == UpdateState.GNODE_CHANGED_NAME) {
            nameText.setValue(ModelUtils.getDecoratedName(gnode));
        } else if (determineUpdateState(context) == UpdateState.BLOCK_LEGEND_CHANGED) {
            nameText.setValue(LadderDiagramUtil.getBlockLabel((Block) gnode));
        } else if (determineUpdateState(context) == UpdateState.ANNOTATION_CHANGED) {
            // The state is ANNOTATION_CHANGED only for Annotation nodes, so this writes the
            // annotation's comment.
            nameText.setValue(gnode.getComment());
        } else if (determineUpdateState(context) == UpdateState.COILCONTACT_CHANGED) {
            CoilContact cnode = (CoilContact) gnode;

            nameText.setValue(cnode.getName());
            ctypeText.setValue(cnode.getCType());
        } else {
            // With the values of UpdateState as declared, every state other than NOTHING has a
            // branch above, so this is reached only if a new state is added without one here.
            Logger.log("not implemented" + determineUpdateState(context)); //$NON-NLS-1$
            return false;
        }

        // declare the feature has to be layouted.
        if (pictogram != null) {
            // The pictogram is non-null whenever this point is reached, since a null pictogram
            // yields NOTHING and returns early.
            updatePictogramElement(pictogram);
        }

        return true;
    }
}
