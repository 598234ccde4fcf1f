/*
 * Lets the debug framework treat a Geb diagram editor input as an ILaunchable, so launch actions
 * can apply to it.
 */
package com.garrezo.graphiti;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.ui.actions.ILaunchable;

/**
 * Adapts {@link GebDiagramEditorInput} to {@link ILaunchable}.
 */
public class LaunchableAdapterFactory implements IAdapterFactory {

    @Override
    public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
        if (adapterType == ILaunchable.class && adaptableObject instanceof GebDiagramEditorInput) {
            // The input itself serves as the adapter, so the cast only works if
            // GebDiagramEditorInput implements ILaunchable.
            return adapterType.cast(adaptableObject);
        }
        // Every other combination gets null.
        return null;
    }

    @Override
    public Class<?>[] getAdapterList() {
        return new Class[] { ILaunchable.class };
    }
}
