/*
 * Opens a POU file as a ladder diagram and keeps every open editor in a static list that other
 * code can read through getAllEditors. Initialization creates the node state controller and
 * registers its listener. Dispose undoes this: it leaves the list, unregisters the listener and
 * removes the editor's status-line fields. Once the control exists, selecting one node writes its
 * description, local id and, when the controller has a state for it, its execution order to the
 * status line. The POU name is checked against the file name on each opening.
 */
package com.garrezo.graphiti;

import com.garrezo.graphiti.features.PouNameSyncFeature;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.ide.preferences.GebIdePreferences;
import com.garrezo.util.Logger;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

/**
 * The ladder editor (id com.garrezo.DiagramEditor) of a POU file.
 */
public class GebDiagramEditor extends DiagramEditor {

	/**
	 * Shared by all instances: init adds each editor and dispose removes it, so the list holds
	 * only editors that were initialized and not yet disposed.
	 */
	private static final List<GebDiagramEditor> openEditors = new ArrayList<GebDiagramEditor>();

	/** Build results, breakpoints and debug values of the nodes; made once the diagram is loaded. */
	public DiagramStateController nodes;
	private final StatusLineFields statusLineFields = new StatusLineFields();

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// Made after super.init so that the input is set; dispose calls unregisterListener on this
		// same controller.
		nodes = new DiagramStateController(this);
		nodes.registerListener();
		openEditors.add(this);
	}

	@Override
	protected DiagramBehavior createDiagramBehavior() {
		return new GebDiagramBehavior(this);
	}

	@Override
	protected DiagramEditorInput convertToDiagramEditorInput(IEditorInput input) throws PartInitException {
		// An input already of the editor's type is used as is. A workbench file input is wrapped
		// in GebDiagramEditorInput, the type getInputAsIfile casts to. Any other input goes to
		// Graphiti's default conversion.
		if (input instanceof GebDiagramEditorInput) {
			return (GebDiagramEditorInput) input;
		}
		if (input instanceof FileEditorInput) {
			return new GebDiagramEditorInput(((FileEditorInput) input).getFile());
		}
		return super.convertToDiagramEditorInput(input);
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		IStatusLineManager statusLine = getEditorSite().getActionBars().getStatusLineManager();
		for (StatusLineContributionItem item : statusLineFields.contributionItems.values()) {
			statusLine.add(item);
		}
		// Added after the fields are in the status line, so every selection change rewrites their
		// texts.
		getGraphicalViewer().addSelectionChangedListener(event -> showSelectedNode(statusLine));
		syncPouName();
	}

	// offers to rename the POU after its file when they differ
	private void syncPouName() {
		IFeatureProvider fp = getDiagramTypeProvider().getFeatureProvider();
		PouNameSyncFeature sync = new PouNameSyncFeature(fp, new GebIdePreferences().getPreferenceStore(),
				GebIdePreferences.NO_POU_NAME_SYNC);
		// The feature receives the diagram itself as its only pictogram element and runs through
		// the diagram behavior.
		getDiagramBehavior().executeFeature(sync, new CustomContext(new PictogramElement[] { getDiagram() }));
	}

	// the description, local id and execution order of the selected node
	private void showSelectedNode(IStatusLineManager statusLine) {
		// Cleared first so that an empty, multiple or non-node selection leaves blank fields
		// rather than the previous node's texts.
		statusLineFields.clearTexts();
		PictogramElement[] selection = getSelectedPictogramElements();
		// Only a single selection is resolved; with two elements selected, bo stays null and the
		// fields stay cleared.
		Object bo = selection.length == 1
				? getDiagramTypeProvider().getFeatureProvider().getBusinessObjectForPictogramElement(selection[0])
				: null;
		if (bo instanceof Gnode) {
			Gnode node = (Gnode) bo;
			NodeState state = nodes.getNodeState(node.getLocalId());
			statusLineFields.setText(StatusLineFields.DESC_KEY, ModelUtils.getDescription(node));
			statusLineFields.setText(StatusLineFields.LOCALID_KEY,
					NLS.bind(Messages.GebEditorActionContributor_Id, node.getLocalId()));
			// A node the controller has no state for shows no execution order.
			if (state != null) {
				statusLineFields.setText(StatusLineFields.EXECORDER_KEY,
						NLS.bind(Messages.GebEditorActionContributor_ExecOrder, state.getExecOrder()));
			}
		}
		// Forces the status line to redraw with the new texts.
		statusLine.update(true);
	}

	@Override
	public void dispose() {
		// The editor leaves the shared list and drops its listener before the Graphiti dispose
		// runs.
		openEditors.remove(this);
		nodes.unregisterListener();
		IStatusLineManager statusLine = getEditorSite().getActionBars().getStatusLineManager();
		statusLineFields.contributionItems.values().forEach(statusLine::remove);
		statusLine.update(true);
		super.dispose();
	}

	/** The edited POU, or null when its resource holds none. */
	public Pou getPou() {
		// Index 1 is the POU resource, in the order GebDiagramEditorInput.createBlank lays them
		// out (0 is the diagram).
		EList<EObject> contents = getEditingDomain().getResourceSet().getResources().get(1).getContents();
		if (contents.isEmpty() || !(contents.get(0) instanceof Pou)) {
			Logger.log(Messages.GebDiagramEditor_PouNotFound);
			return null;
		}
		return (Pou) contents.get(0);
	}

	/** The location of the POU file, or null without input. */
	public URI getInputAsUri() {
		IFile file = getInputAsIfile();
		return file != null ? file.getRawLocationURI() : null;
	}

	public IFile getInputAsIfile() {
		return ((GebDiagramEditorInput) getEditorInput()).getFile();
	}

	public IProject getProject() {
		return getInputAsIfile().getProject();
	}

	public Diagram getDiagram() {
		return getDiagramTypeProvider().getDiagram();
	}

	/** Redraws the diagram with its decorators (breakpoints, link values, legends). */
	public void refresh() {
		getDiagramBehavior().refresh();
	}

	public static List<GebDiagramEditor> getAllEditors() {
		// A copy, so callers can iterate while editors open or close.
		return new ArrayList<GebDiagramEditor>(openEditors);
	}

	/** The active ladder editor, or null. */
	public static GebDiagramEditor getCurrentEditor() {
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		// Any other kind of active editor, or none, gives null.
		return editor instanceof GebDiagramEditor ? (GebDiagramEditor) editor : null;
	}
}
