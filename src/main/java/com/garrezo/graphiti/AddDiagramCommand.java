package com.garrezo.graphiti;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;

class AddDiagramCommand extends RecordingCommand {

    final GebPersistencyBehavior persistency;
    private final boolean trackModification;
    private final Resource targetResource;
    private final Diagram targetDiagram;

    /**
     * Instantiates a new adds the diagram command.
     * 
     * @param persistency
     *            the persistency behavior
     * @param domain
     *            the domain
     * @param trackModification
     *            the track modification
     * @param targetResource
     *            the resource the diagram is added to
     * @param targetDiagram
     *            the diagram
     */
    AddDiagramCommand(GebPersistencyBehavior persistency, TransactionalEditingDomain domain, boolean trackModification, Resource targetResource, Diagram targetDiagram) {
        super(domain);
        this.persistency = persistency;
        this.trackModification = trackModification;
        this.targetResource = targetResource;
        this.targetDiagram = targetDiagram;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.emf.transaction.RecordingCommand#doExecute()
     */
    @Override
    protected void doExecute() {
        // The resources are already added to the ResourceSet and now
        // the diagram can be added
        if (trackModification) {
            targetResource.setTrackingModification(true);
        }
        targetResource.getContents().add(targetDiagram);
    }
}
