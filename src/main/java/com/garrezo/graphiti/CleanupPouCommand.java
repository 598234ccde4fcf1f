package com.garrezo.graphiti;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;

class CleanupPouCommand extends RecordingCommand {

    final GebPersistencyBehavior owner;
    private final Diagram diagram;
    private final Pou pou;

    /**
     * Instantiates a new cleanup pou command.
     * 
     * @param owner
     *            the persistency behavior
     * @param domain
     *            the domain
     * @param diagram
     *            the diagram
     * @param pou
     *            the pou
     */
    CleanupPouCommand(GebPersistencyBehavior owner, TransactionalEditingDomain domain, Diagram diagram, Pou pou) {
        super(domain);
        this.owner = owner;
        this.diagram = diagram;
        this.pou = pou;
    }

    @Override
    protected void doExecute() {
        GebPersistencyBehavior.migrateDiagram(diagram);
        ModelUtils.cleanPouPriorToSave(pou);
    }

}
