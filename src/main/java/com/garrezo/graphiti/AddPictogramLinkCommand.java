package com.garrezo.graphiti;

import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ModelMigration;
import com.garrezo.graphmodel.ladder.Pou;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramLink;
import org.eclipse.graphiti.mm.pictograms.PictogramsFactory;

class AddPictogramLinkCommand extends RecordingCommand {

    final GebPersistencyBehavior owner;
    private final Pou pou;
    private final Diagram diagram;
    private final LadderFeatureProvider featureProvider;

    /**
     * Instantiates a new adds the pictogram link command.
     * 
     * @param owner
     *            the persistency behavior
     * @param domain
     *            the domain
     * @param pou
     *            the pou
     * @param diagram
     *            the diagram
     * @param featureProvider
     *            the feature provider
     */
    AddPictogramLinkCommand(GebPersistencyBehavior owner, TransactionalEditingDomain domain, Pou pou, Diagram diagram, LadderFeatureProvider featureProvider) {
        super(domain);
        this.owner = owner;
        this.pou = pou;
        this.diagram = diagram;
        this.featureProvider = featureProvider;
    }

    @Override
    protected void doExecute() {

        ModelMigration.migrateIfNeeded(pou);

        PictogramLink link = PictogramsFactory.eINSTANCE.createPictogramLink();
        link.setPictogramElement(diagram);
        link.getBusinessObjects().add(pou);

        diagram.getPictogramLinks().add(link);

        // create shapes using the feature provider
        featureProvider.populateDiagram(diagram);
    }
}
