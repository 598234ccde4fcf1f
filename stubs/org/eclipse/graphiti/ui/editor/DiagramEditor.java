// Stand-in for Graphiti's DiagramEditor: an editor part showing its diagram in a GEF viewer; its DiagramBehavior does
// the work.
package org.eclipse.graphiti.ui.editor;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorPart;

/**
 * Shows a diagram in a GEF scrolling viewer and hands loading, refreshing, dirty state and saving
 * to its DiagramBehavior. Undo and redo run on the editing domain's command stack, and a command
 * stack change refreshes the diagram and the dirty flag.
 */
public class DiagramEditor extends EditorPart implements IDiagramContainerUI {
	private final DefaultEditDomain editDomain = new DefaultEditDomain(this);
	private final ActionRegistry actionRegistry = new ActionRegistry();
	private final List<String> selectionActions = new ArrayList<>();
	private DiagramBehavior diagramBehavior;
	private GraphicalViewer graphicalViewer;

	/** Converts the input, registers undo and redo, makes the behaviour and loads the diagram. */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		DiagramEditorInput diagramInput = convertToDiagramEditorInput(input);
		setInput(diagramInput);
		setPartName(input.getName());
		for (boolean undo : new boolean[] { true, false }) {
			Action action = new Action(undo ? "Undo" : "Redo") {
				@Override
				public void run() {
					if (undo)
						getCommandStack().undo();
					else
						getCommandStack().redo();
				}

				@Override
				public boolean isEnabled() {
					return undo ? getCommandStack().canUndo() : getCommandStack().canRedo();
				}
			};
			action.setId((undo ? ActionFactory.UNDO : ActionFactory.REDO).getId());
			actionRegistry.registerAction(action);
		}
		diagramBehavior = createDiagramBehavior();
		diagramBehavior.init(diagramInput);
	}

	protected DiagramBehavior createDiagramBehavior() {
		return new DiagramBehavior(this);
	}

	/** The editor's own input made of the one it was opened with (by default: it must be a DiagramEditorInput). */
	protected DiagramEditorInput convertToDiagramEditorInput(IEditorInput input) throws PartInitException {
		// Only a DiagramEditorInput is accepted and any other input fails. Graphiti's editor first
		// adapts other inputs, such as a diagram file's, to a DiagramEditorInput.
		if (input instanceof DiagramEditorInput diagramInput)
			return diagramInput;
		throw new PartInitException("Not a diagram editor input: " + input.getName());
	}

	/** Makes the viewer (the site's selection provider) and shows the diagram in it. */
	@Override
	public void createPartControl(Composite parent) {
		ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.createControl(parent);
		viewer.getControl().setBackground(ColorConstants.white);
		editDomain.addViewer(viewer);
		graphicalViewer = viewer;
		getSite().setSelectionProvider(viewer);
		diagramBehavior.initViewer();
	}

	/** Focuses the viewer; a changed or deleted resource is handled now (update behaviour). */
	@Override
	public void setFocus() {
		if (graphicalViewer != null)
			graphicalViewer.getControl().setFocus();
		diagramBehavior.getUpdateBehavior().handleChangedResources();
	}

	@Override
	public void dispose() {
		actionRegistry.dispose();
		diagramBehavior.dispose();
	}

	/** GEF's command stack for GEF's actions. */
	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Any adapter other than GEF's command stack gives null here. The editor part base class
		// instead asks the platform's adapter manager.
		return adapter == org.eclipse.gef.commands.CommandStack.class ? adapter.cast(editDomain.getCommandStack()) : null;
	}

	public DiagramBehavior getDiagramBehavior() {
		return diagramBehavior;
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramBehavior.getDiagramTypeProvider();
	}

	public TransactionalEditingDomain getEditingDomain() {
		return diagramBehavior.getEditingDomain();
	}

	private CommandStack getCommandStack() {
		return getEditingDomain().getCommandStack();
	}

	@Override
	public IDiagramEditorInput getDiagramEditorInput() {
		return (IDiagramEditorInput) getEditorInput();
	}

	@Override
	public GraphicalViewer getGraphicalViewer() {
		return graphicalViewer;
	}

	@Override
	public ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	@Override
	public List<String> getSelectionActions() {
		return selectionActions;
	}

	@Override
	public PictogramElement[] getSelectedPictogramElements() {
		if (graphicalViewer == null)
			return new PictogramElement[0];
		return ((List<?>) ((IStructuredSelection) graphicalViewer.getSelection()).toList()).stream()
				.map(part -> ((EditPart) part).getModel()).toArray(PictogramElement[]::new);
	}

	@Override
	public void commandStackChanged(EventObject event) {
		updateDirtyState();
		diagramBehavior.refresh();
	}

	@Override
	public void updateDirtyState() {
		firePropertyChange(PROP_DIRTY);
	}

	@Override
	public boolean isDirty() {
		return diagramBehavior.getPersistencyBehavior().isDirty();
	}

	/** Saves with the persistency behaviour (monitor may be null). */
	@Override
	public void doSave(IProgressMonitor monitor) {
		diagramBehavior.getPersistencyBehavior().saveDiagram(monitor);
	}
}
