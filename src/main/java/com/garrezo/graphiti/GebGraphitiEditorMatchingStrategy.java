/*
 * Tells the Eclipse workbench whether an already open editor shows the same file as a new editor
 * input, so that editor can be reused. Both inputs are reduced to an IFile by one helper, and they
 * match only when those files are equal.
 */
package com.garrezo.graphiti;

import org.eclipse.core.resources.IFile;
import org.eclipse.graphiti.ui.internal.util.ReflectionUtil;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorMatchingStrategy;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.part.FileEditorInput;

public final class GebGraphitiEditorMatchingStrategy
        implements IEditorMatchingStrategy {
    
    @Override
    public boolean matches(final IEditorReference editorRef, final IEditorInput input) {
        try {
            final IFile file = getFileFromEditorInput(input);
            final IFile editorFile = (editorRef != null ) ? getFileFromEditorInput(editorRef.getEditorInput()) : null;
            // A null editor reference, or an editor whose input gives no file, is not a match; a
            // null file for the new input also ends as false through equals.
            if (editorFile == null) return false;
            return (editorFile.equals(file));
        }
        catch (Exception e) {}
        return false;
    }
    
    private static IFile getFileFromEditorInput(final IEditorInput input) {
        if (input instanceof GebDiagramEditorInput) {
            return ((GebDiagramEditorInput) input).getFile();
        }
        if (input instanceof FileEditorInput) {
            return ((FileEditorInput)input).getFile();
        }
        // Any other input type falls back to Graphiti's ReflectionUtil lookup.
        return ReflectionUtil.getFile(input);
    }
    
}
