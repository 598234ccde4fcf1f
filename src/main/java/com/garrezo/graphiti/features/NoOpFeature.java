/*
 * Graphiti feature whose canExecute returns true for any context and whose execute changes
 * nothing.
 */
package com.garrezo.graphiti.features;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.impl.AbstractFeature;

/**
 * A feature that can always execute and does nothing.
 */
public class NoOpFeature extends AbstractFeature {

    public NoOpFeature(IFeatureProvider fp) {
        super(fp);
    }

    @Override
    public boolean canExecute(IContext context) {
        // Returning true keeps the feature enabled regardless of context or selection.
        return true;
    }

    @Override
    public void execute(IContext context) {
        // no-op
    }

}
