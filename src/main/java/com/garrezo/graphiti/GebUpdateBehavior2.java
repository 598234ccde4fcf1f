/*
 * Replaces Graphiti's default editing-domain setup so that the resource set carries the URI
 * handler supplied by the editor input. createEditingDomain builds a fresh resource set and
 * transactional editing domain through Graphiti's EMF service and runs the inherited
 * initialization. It then casts the input to GebDiagramEditorInput and puts that input's handler
 * in the URI converter's handler list. The remaining overrides defer to the superclass, and
 * setEditingDomain also logs a message on each call.
 */
package com.garrezo.graphiti;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DefaultUpdateBehavior;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.editor.IDiagramEditorInput;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;

import com.garrezo.graphiti.misc.GebUriHandler;
import com.garrezo.util.Logger;

public class GebUpdateBehavior2 extends DefaultUpdateBehavior {

    public GebUpdateBehavior2(DiagramBehavior diagramBehavior) {
        super(diagramBehavior);
    }

    @Override
    protected void createEditingDomain(IDiagramEditorInput input) {
        TransactionalEditingDomain editingDomain = GraphitiUiInternal.getEmfService().createResourceSetAndEditingDomain();
        initializeEditingDomain(editingDomain);

        // Any input that is not a GebDiagramEditorInput fails here with a ClassCastException,
        // after the domain was already created and initialized.
        GebDiagramEditorInput gebInput = (GebDiagramEditorInput) input;

        installUriHandler(editingDomain, gebInput);
    }

    // installs the input's uri handler first unless a GebUriHandler is already present
    private void installUriHandler(TransactionalEditingDomain editingDomain, GebDiagramEditorInput gebInput) {
        EList<URIHandler> uriHandlers = editingDomain.getResourceSet().getURIConverter().getURIHandlers();
        // The early return keeps repeated calls from adding a second handler.
        for (URIHandler uriHandler : uriHandlers) {
            if (uriHandler instanceof GebUriHandler) {
                return;
            }
        }
        // EMF's URI converter uses the first handler in this list that accepts a URI, so index 0
        // lets this handler act before the default ones.
        uriHandlers.add(0, gebInput.getNullUriHandler());
    }

    @Override
    protected void handleChangedResources() {
        super.handleChangedResources();
    }

    /**
     * @see org.eclipse.graphiti.ui.editor.DefaultUpdateBehavior#handleDirtyConflict()
     */
    @Override
    protected boolean handleDirtyConflict() {
        return super.handleDirtyConflict();
    }

    @Override
    public void setEditingDomain(TransactionalEditingDomain editingDomain) {
        super.setEditingDomain(editingDomain);
        // The superclass still stores the domain before this message is logged.
        Logger.logMessage("This should not be called?");
    }
}
