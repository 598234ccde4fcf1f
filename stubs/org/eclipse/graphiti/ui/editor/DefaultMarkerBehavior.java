// Stand-in for Graphiti's DefaultMarkerBehavior: the hooks for showing resource problems; the stand-in shows none.
package org.eclipse.graphiti.ui.editor;

import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class DefaultMarkerBehavior {
	public DefaultMarkerBehavior(DiagramBehavior diagramBehavior) {
	}

	public void initialize() {
	}

	/** The adapter that watches the resources for problems, null for none. */
	public EContentAdapter getProblemIndicationAdapter() {
		return null;
	}

	public void disableProblemIndicationUpdate() {
	}

	public void enableProblemIndicationUpdate() {
	}

	/** The problems of the resource: the exception of a failed load, else its errors and warnings. */
	public Diagnostic analyzeResourceProblems(Resource resource, Exception exception) {
		return exception != null ? BasicDiagnostic.toDiagnostic(exception) : EcoreUtil.computeDiagnostic(resource, true);
	}

	public void dispose() {
	}
}
