/*
 * Removes a shape so that connections anchored on its nested child shapes are removed along with
 * those on its own anchors.
 */
package com.garrezo.graphiti.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.impl.DefaultRemoveFeature;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class LadderRemoveFeature extends DefaultRemoveFeature {

    public LadderRemoveFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    protected void removeAllConnections( Shape shape ) {
        if (shape instanceof ContainerShape) {
            // Recursion reaches children at any depth, so a connection ending on a deeply nested
            // shape is not left dangling.
            for (Shape child : ((ContainerShape) shape).getChildren())
                removeAllConnections(child);
        }
        for (Anchor anchor : shape.getAnchors())
            removeAllConnections(anchor);
    }
}
