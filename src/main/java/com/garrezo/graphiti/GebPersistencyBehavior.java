/*
 * Loads and saves ladder diagrams for Graphiti. Loading reads the diagram file only to get the pou
 * name, grid unit and snap-to-grid setting, builds a fresh Diagram from them and adds it to the
 * first resource of the resource set; postLoadDiagram then links the Pou from the second resource
 * and has the feature provider create the shapes. Saving disables the behavior's adapters, runs a
 * cleanup command, sets UTF-8 on every resource, writes the pou resource and marks the command
 * stack as saved. The code relies on the resource set holding the diagram resource at index 0 and
 * the pou resource at index 1.
 */
package com.garrezo.graphiti;

import com.garrezo.graphiti.diagram.GebDiagramTypeProvider;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.ide.Dialogs;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.internal.T;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.swt.widgets.Display;

public class GebPersistencyBehavior extends DefaultPersistencyBehavior {

    public GebPersistencyBehavior(DiagramBehavior diagramBehavior) {
        super(diagramBehavior);
    }

    @Override
    public Diagram loadDiagram(URI uri) {
        return loadDiagramFromUri(uri);
    }

    @Override
    public void postLoadDiagram(Diagram diagram) {
        TransactionalEditingDomain editingDomain = diagramBehavior.getEditingDomain();

        // The pou resource is taken from position 1 of the resource set; with loadOnDemand false
        // only an already present resource is returned.
        URI uri = diagramBehavior.getResourceSet().getResources().get(1).getURI();
        Resource pouResource = editingDomain.getResourceSet().getResource(uri, false);

        GebDiagramTypeProvider diagramTypeProvider = (GebDiagramTypeProvider) diagramBehavior.getDiagramTypeProvider();

        linkPouToDiagram(diagramTypeProvider, editingDomain, diagram, pouResource);

    }

    /**
     * Loads a Diagram from Resources of ResourceSet and return it.
     * 
     * @param fileURI
     *            URI of the main resource of the Diagram (IDiagramContainer.getDiagramResource)
     * @return Diagram object
     */
    private Diagram loadDiagramFromUri(URI fileURI) {
        return loadDiagramInternal(fileURI, false);
    }

    private Diagram loadDiagramInternal(URI diagramFileURI, boolean isNewDiagram) {
        Diagram diagram = null;
        TransactionalEditingDomain editingDomain = diagramBehavior.getEditingDomain();

        // Index 0 of the resource set is where the new Diagram object is placed.
        URI gdiagramUri = editingDomain.getResourceSet().getResources().get(0).getURI();

        final Resource diagramResource = editingDomain.getResourceSet().getResource(diagramFileURI, false);
        final Resource gdiagramResource = editingDomain.getResourceSet().getResource(gdiagramUri, false);
        try {

            // IOException is rethrown unchecked with the URI, so a load failure aborts the diagram
            // load.
            diagramResource.load(Collections.EMPTY_MAP);
        } catch (IOException e) {
            throw new RuntimeException("error loading model " + diagramFileURI + " : " + e.getMessage(), e);
        }

        String pouName = GebDiagramBehavior.getPouName(diagramResource);
        // The Diagram is built new each time from the values read, not taken from the file's
        // contents.
        diagram = Graphiti
                .getCreateService()
                .createDiagram(
                        GebDiagramTypeProvider.getDiagramTypeId(),
                        pouName,
                        GebDiagramBehavior.getGridUnit(diagramResource),
                        GebDiagramBehavior.isSnapToGrid(diagramResource));

        // isNewDiagram is false on this path, so AddDiagramCommand does not turn on modification
        // tracking.
        AddDiagramCommand addDiagramCommand = new AddDiagramCommand(this, editingDomain, isNewDiagram, gdiagramResource, diagram);

        editingDomain.getCommandStack().execute(addDiagramCommand);
        // Flushing drops the undo history, so the user cannot undo the diagram creation.
        editingDomain.getCommandStack().flush();

        return diagram;
    }

    protected void linkPouToDiagram(GebDiagramTypeProvider diagramTypeProvider, TransactionalEditingDomain editingDomain, Diagram diagram, Resource pouResource) {
        // The Pou must be the first root object of the pou resource; the cast fails otherwise.
        Pou pou = (Pou) pouResource.getContents().get(0);
        LadderFeatureProvider featureProvider = (LadderFeatureProvider) diagramTypeProvider.getFeatureProvider();

        AddPictogramLinkCommand cmd = new AddPictogramLinkCommand(this, editingDomain, pou, diagram, featureProvider);
        editingDomain.getCommandStack().execute(cmd);
        // Flushed for the same reason: linking and populating the shapes must not be undoable.
        editingDomain.getCommandStack().flush();

    }

    @Override
    public void saveDiagram(final IProgressMonitor monitor) {
        IProgressMonitor usedMonitor;
        // A null monitor is replaced by a NullProgressMonitor so later code need not check for
        // null.
        if (monitor == null) {
            usedMonitor = new NullProgressMonitor();
        } else {
            usedMonitor = monitor;
        }

        GebDiagramBehavior behavior = getGebBehavior();
        // Adapters stay off during cleanup and writing; the finally block turns them back on even
        // if saving throws.
        behavior.disableAdapters();
        Resource[] saveResources = null;
        try {

            Diagram diagram = behavior.getDiagramTypeProvider().getDiagram();
            Pou pou = behavior.getPou();
            TransactionalEditingDomain editingDomain = diagramBehavior.getEditingDomain();

            CleanupPouCommand cleanupCommand = new CleanupPouCommand(this, editingDomain, diagram, pou);
            // Bendpoints are resynced and the Pou cleaned as a recorded command before anything is
            // written.
            editingDomain.getCommandStack().execute(cleanupCommand);

            // save all resources as UTF-8
            Collection<Resource> resources = diagramBehavior.getEditingDomain().getResourceSet().getResources();
            // The cast requires every resource in the set to be an XMIResource, or a
            // ClassCastException ends the save.
            for (Resource res : resources) {
                ((XMIResource) res).setEncoding("UTF-8");
            }

            // doSaveResources delegates to saveResources, which writes only the pou resource.
            saveResources = doSaveResources(usedMonitor);
        } finally {
            // re-enable adapters
            behavior.enableAdapters();
        }

        // Called after adapters are re-enabled so the diagram container re-reads the command stack
        // state.
        this.diagramBehavior.getDiagramContainer().commandStackChanged(null);

        IDiagramTypeProvider diagramTypeProvider = getGebBehavior().getConfigurationProvider().getDiagramTypeProvider();
        // On a failed save the array is empty, and that empty array is passed on.
        diagramTypeProvider.resourcesSaved(diagramTypeProvider.getDiagram(), saveResources);
    }

    /**
     * Do save resources.
     *
     * @param usedMonitor
     *            the used monitor
     * @return the resource[]
     */
    private Resource[] doSaveResources(IProgressMonitor usedMonitor) {

        return saveResources(usedMonitor);
    }

    /**
     * Saves the pou resource if needed and marks the command stack as saved.
     */
    protected Resource[] saveResources(IProgressMonitor usedMonitor) {

        final GebDiagramBehavior behavior = getGebBehavior();

        Resource gdiagramResource = behavior.getDiagramResource();
        Resource pouResource = behavior.getPouResource();

        // A resource not tracking modifications reports no changes, so it is saved whenever
        // tracking is off.
        if (pouResource.isModified() || !pouResource.isTrackingModification()) {
            try {
                pouResource.save(null);
            } catch (IOException e) {
                Dialogs.showException("error saving " + pouResource.getURI(), e);
                // Returning here skips saveIsDone, so the command stack is not marked saved and
                // the editor stays dirty.
                return new Resource[0];

            }
        }

        BasicCommandStack cs = (BasicCommandStack) diagramBehavior.getEditingDomain().getCommandStack();
        // Marks the current stack position as saved and records its undo command in savedCommand.
        cs.saveIsDone();
        savedCommand = cs.getUndoCommand();
        diagramBehavior.getDiagramContainer().updateDirtyState();

        // The diagram resource is returned although only the pou resource was written here.
        return new Resource[] { pouResource, gdiagramResource };

    }

    /**
     * Saves the resources in a modal context.
     * 
     * @param usedMonitor
     *            the used monitor
     * @return the resource[]
     */
    protected Resource[] saveResourcesWithProgress(IProgressMonitor usedMonitor) {
        // Runs the inherited save operation in a forked modal context on the default display,
        // gathering the saved resources into the set.
        Map<Resource, Map<?, ?>> options = createSaveOptions();

        Set<Resource> savedResources = new HashSet<Resource>();

        IRunnableWithProgress operation = createOperation(savedResources, options);

        try {
            // run the save operation
            ModalContext.run(operation, true, usedMonitor, Display.getDefault());

            // also update command stack
            BasicCommandStack cs = (BasicCommandStack) diagramBehavior.getEditingDomain().getCommandStack();
            cs.saveIsDone();
            savedCommand = cs.getUndoCommand();
            diagramBehavior.getDiagramContainer().updateDirtyState();
        }

        catch (Exception x) {
            // Any exception is only traced; the command stack is then not marked saved and the
            // returned array holds whatever was saved.
            T.racer().error(x.getMessage(), x);
        }
        return savedResources.toArray(new Resource[savedResources.size()]);

    }

    @Override
    public boolean isDirty() {
        try {
            return super.isDirty();
        } catch (Exception e) {
            // Any exception while checking dirtiness is reported as not dirty.
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior#createSaveOptions()
     */
    @Override
    protected Map<Resource, Map<?, ?>> createSaveOptions() {
        return super.createSaveOptions();
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior#createOperation(java.util.Set, java.util.Map<org.eclipse.emf.ecore.resource.Resource, java.util.Map<?, ?> >)
     */
    @Override
    protected IRunnableWithProgress createOperation(final Set<Resource> savedResources, final Map<Resource, Map<?, ?>> options) {
        return super.createOperation(savedResources, options);
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior#save(org.eclipse.emf.transaction.TransactionalEditingDomain, java.util.Map<org.eclipse.emf.ecore.resource.Resource,
     * java.util.Map<?, ?> >, org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected Set<Resource> save(final TransactionalEditingDomain editingDomain, final Map<Resource, Map<?, ?>> options, IProgressMonitor progressMonitor) {
        return super.save(editingDomain, options, progressMonitor);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior#setDiagramVersion(org.eclipse.graphiti.mm.pictograms.Diagram)
     */
    @Override
    protected void setDiagramVersion(Diagram diagram) {
        super.setDiagramVersion(diagram);
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior#shouldSave(org.eclipse.emf.ecore.resource.Resource)
     */
    @Override
    protected boolean shouldSave(Resource resource) {
        return super.shouldSave(resource);
    }

    /**
     * Assumes the behavior passed to the constructor is a GebDiagramBehavior.
     */
    protected GebDiagramBehavior getGebBehavior() {
        return (GebDiagramBehavior) diagramBehavior;
    }

    /**
     * Called from the cleanup command before each save.
     */
    public static void migrateDiagram(Diagram diagram) {
        LadderDiagramUtil.resyncBendpoints(diagram);
    }
}
