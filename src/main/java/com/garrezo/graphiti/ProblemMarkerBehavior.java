/*
 * Marker behavior that leaves problem indication off. Initialization, the enable and disable calls
 * for updates, and dispose are all empty, and no problem indication adapter is handed out.
 * Resource problem analysis is the only part that still runs the inherited logic.
 */
package com.garrezo.graphiti;

import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.graphiti.ui.editor.DefaultMarkerBehavior;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;

// marker behavior with problem indication disabled
class ProblemMarkerBehavior extends DefaultMarkerBehavior {
    final GebDiagramBehavior diagramBehavior;

    ProblemMarkerBehavior(GebDiagramBehavior diagramBehavior, DiagramBehavior behavior) {
        super(behavior);
        this.diagramBehavior = diagramBehavior;

    }

    /**
     * Because this is empty, no problem adapter is set up on the diagram's resources.
     */
    @Override
    public void initialize() {
        // do nothing
    }

    @Override
    public EContentAdapter getProblemIndicationAdapter() {
        // Callers get null, so code that asks for this adapter must allow for having none.
        return null;
    }

    @Override
    public void disableProblemIndicationUpdate() {
        // do nothing
    }

    @Override
    public void enableProblemIndicationUpdate() {
        // do nothing
    }

    @Override
    public Diagnostic analyzeResourceProblems(Resource resource, Exception exception) {
        // Diagnostics are still computed by the superclass even though no markers are shown.
        return super.analyzeResourceProblems(resource, exception);
    }

    @Override
    public void dispose() {
        // do nothing
    }

}
