// Stand-in for Graphiti's DiagramBehavior: what a diagram editor does with its diagram (load, show, run features,
// refresh, save), spread over the update, refresh, marker and persistency behaviours it makes.
package org.eclipse.graphiti.ui.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.ui.internal.T;
import org.eclipse.graphiti.ui.internal.action.DeleteAction;
import org.eclipse.graphiti.ui.internal.config.IConfigurationProviderInternal;
import org.eclipse.graphiti.ui.internal.contextbuttons.ContextButtonManagerForPad;
import org.eclipse.graphiti.ui.internal.parts.ShapeEditPart;
import org.eclipse.graphiti.ui.internal.util.gef.ScalableRootEditPartAnimated;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPart;

public class DiagramBehavior implements IDiagramBehaviorUI {
	private final IDiagramContainerUI diagramContainer;
	protected IDiagramEditorInput diagramEditorInput;
	private final DefaultUpdateBehavior updateBehavior;
	private final DefaultRefreshBehavior refreshBehavior;
	private final DefaultMarkerBehavior markerBehavior;
	private final DefaultPersistencyBehavior persistencyBehavior;
	private IDiagramTypeProvider diagramTypeProvider;
	private IConfigurationProviderInternal configurationProvider;
	private ResourceManager resources;
	private PictogramElement[] pendingSelection;

	/** Makes the behaviours with the create...Behavior factories. */
	public DiagramBehavior(IDiagramContainerUI diagramContainer) {
		this.diagramContainer = diagramContainer;
		updateBehavior = createUpdateBehavior();
		refreshBehavior = createRefreshBehavior();
		markerBehavior = createMarkerBehavior();
		persistencyBehavior = createPersistencyBehavior();
	}

	/** Editing domain (update behaviour), loadDiagram, the diagram type provider bound to diagram and behaviour,
	 * postLoadDiagram. The editor calls it from its init. */
	void init(IDiagramEditorInput input) {
		diagramEditorInput = input;
		resources = new LocalResourceManager(JFaceResources.getResources());
		updateBehavior.createEditingDomain(input);
		markerBehavior.initialize();
		Diagram diagram = persistencyBehavior.loadDiagram(input.getUri());
		diagramTypeProvider = GraphitiUi.createDiagramTypeProvider(input.getProviderId());
		diagramTypeProvider.init(diagram, this);
		configurationProvider = new ConfigurationProvider();
		persistencyBehavior.postLoadDiagram(diagram);
	}

	/** Sets up the editor's new viewer: edit parts, configureGraphicalViewer, context menu, contents. */
	void initViewer() {
		GraphicalViewer viewer = diagramContainer.getGraphicalViewer();
		viewer.setEditPartFactory((context, model) -> new ShapeEditPart(configurationProvider, (PictogramElement) model));
		configureGraphicalViewer();
		viewer.setContextMenu(createContextMenuProvider());
		viewer.setContents(diagramTypeProvider.getDiagram());
	}

	void dispose() {
		markerBehavior.dispose();
		getEditingDomain().dispose();
		resources.dispose();
	}

	@Override
	public IDiagramContainerUI getDiagramContainer() {
		return diagramContainer;
	}

	/** The editor as workbench part, null if the container is none. */
	protected IWorkbenchPart getParentPart() {
		return diagramContainer instanceof IWorkbenchPart part ? part : null;
	}

	public IDiagramTypeProvider getDiagramTypeProvider() {
		return diagramTypeProvider;
	}

	protected IConfigurationProvider getConfigurationProvider() {
		return configurationProvider;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return updateBehavior.getEditingDomain();
	}

	public ResourceSet getResourceSet() {
		return getEditingDomain().getResourceSet();
	}

	/** Where a changed or deleted resource is reported (setResourceChanged, setResourceDeleted). */
	public DefaultUpdateBehavior getUpdateBehavior() {
		return updateBehavior;
	}

	public DefaultPersistencyBehavior getPersistencyBehavior() {
		return persistencyBehavior;
	}

	public DefaultRefreshBehavior getRefreshBehavior() {
		return refreshBehavior;
	}

	protected DefaultUpdateBehavior createUpdateBehavior() {
		return new DefaultUpdateBehavior(this);
	}

	protected DefaultRefreshBehavior createRefreshBehavior() {
		return new DefaultRefreshBehavior(this);
	}

	protected DefaultMarkerBehavior createMarkerBehavior() {
		return new DefaultMarkerBehavior(this);
	}

	protected DefaultPersistencyBehavior createPersistencyBehavior() {
		return new DefaultPersistencyBehavior(this);
	}

	/** Installs the root edit part (with the zoom manager), initActionRegistry and the key handler. */
	protected void configureGraphicalViewer() {
		ScrollingGraphicalViewer viewer = (ScrollingGraphicalViewer) diagramContainer.getGraphicalViewer();
		ScalableRootEditPartAnimated rootPart = new ScalableRootEditPartAnimated(viewer, getConfigurationProvider());
		viewer.setRootEditPart(rootPart);
		initActionRegistry(rootPart.getZoomManager());
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(getCommonKeyHandler()));
	}

	/** Registers the editor's actions (none by default). */
	protected void initActionRegistry(ZoomManager zoomManager) {
	}

	protected void registerAction(IAction action) {
		diagramContainer.getActionRegistry().registerAction(action);
	}

	/** The keys of every diagram viewer: Delete runs the delete action. */
	protected KeyHandler getCommonKeyHandler() {
		KeyHandler keyHandler = new KeyHandler();
		keyHandler.put(KeyStroke.getPressed(SWT.DEL, 127, 0), diagramContainer.getActionRegistry().getAction(DeleteAction.ACTION_ID));
		return keyHandler;
	}

	protected ContextMenuProvider createContextMenuProvider() {
		return new DiagramEditorContextMenuProvider(diagramContainer.getGraphicalViewer(), diagramContainer.getActionRegistry(),
				getConfigurationProvider());
	}

	/** The stand-in keeps no model adapters: figures are refreshed after each command. */
	protected void disableAdapters() {
	}

	protected void enableAdapters() {
	}

	/** Redraws every figure from the model (decorators asked again) and selects the elements set for selection. */
	public void refresh() {
		GraphicalViewer viewer = diagramContainer.getGraphicalViewer();
		if (viewer == null || viewer.getContents() == null)
			return;
		refreshBehavior.refresh();
		if (pendingSelection != null)
			selectPictogramElements(pendingSelection);
		pendingSelection = null;
	}

	/** Loads the diagram again and shows it (after its resource changed). */
	public void refreshContent() {
		Diagram diagram = persistencyBehavior.loadDiagram(diagramEditorInput.getUri());
		diagramTypeProvider.resourceReloaded(diagram);
		refreshBehavior.initRefresh();
		setPictogramElementsForSelection(null);
		persistencyBehavior.postLoadDiagram(diagram);
		diagramContainer.getGraphicalViewer().setContents(diagram);
	}

	/** Runs the feature if it can execute on the context: see executeFeatures. @return whether it was executed */
	public Object executeFeature(IFeature feature, IContext context) {
		return executeFeatures(new IFeature[] { feature }, new IContext[] { context });
	}

	/**
	 * Runs each feature that can execute on its context, all in one recorded command: one undo step, put on the command
	 * stack only if a feature reports hasDoneChanges (and undoable only if all canUndo). Then the diagram is refreshed.
	 * An exception of a feature rolls its changes back and is logged.
	 * @return whether a feature was executed
	 */
	public boolean executeFeatures(IFeature[] features, IContext[] contexts) {
		boolean[] state = { false, false, true }; // executed, changed, undoable
		RecordingCommand command = new RecordingCommand(getEditingDomain()) {
			private boolean done;

			@Override
			protected void doExecute() {
				for (int i = 0; i < features.length; i++)
					if (features[i].canExecute(contexts[i])) {
						features[i].execute(contexts[i]);
						state[0] = true;
						state[1] |= features[i].hasDoneChanges();
						state[2] &= features[i].canUndo(contexts[i]);
					}
				if (state[1]) // Graphiti's auto update at runtime: shapes whose business object changed are updated
					for (Shape shape : diagramTypeProvider.getDiagram().getChildren())
						diagramTypeProvider.getFeatureProvider().updateIfPossible(new UpdateContext(shape));
			}

			/** The first call runs the features; the command stack's call only adds the step. */
			@Override
			public void execute() {
				if (!done) {
					done = true;
					super.execute();
				}
			}

			@Override
			public boolean canUndo() {
				return state[2];
			}
		};
		try {
			command.execute();
		} catch (RuntimeException e) {
			T.racer().error("Feature execution failed: " + e, e);
			state[0] = state[1] = false;
		}
		if (state[1])
			getEditingDomain().getCommandStack().execute(command);
		else
			refresh();
		return state[0];
	}

	/** Selects the edit parts of these elements (elements without one are left out). */
	public void selectPictogramElements(PictogramElement[] pictogramElements) {
		GraphicalViewer viewer = diagramContainer.getGraphicalViewer();
		List<Object> parts = new ArrayList<>();
		for (PictogramElement pe : pictogramElements) {
			Object part = viewer.getEditPartRegistry().get(pe);
			if (part != null)
				parts.add(part);
		}
		viewer.setSelection(new StructuredSelection(parts));
	}

	/** The elements the next refresh selects, null for none. */
	public void setPictogramElementsForSelection(PictogramElement[] pictogramElements) {
		pendingSelection = pictogramElements;
	}

	private class ConfigurationProvider implements IConfigurationProviderInternal {
		@Override
		public Diagram getDiagram() {
			return diagramTypeProvider.getDiagram();
		}

		@Override
		public IDiagramTypeProvider getDiagramTypeProvider() {
			return diagramTypeProvider;
		}

		@Override
		public DiagramBehavior getDiagramBehavior() {
			return DiagramBehavior.this;
		}

		@Override
		public ResourceManager getResourceRegistry() {
			return resources;
		}

		/** The stand-in shows no context button pads. */
		@Override
		public void setContextButtonManager(ContextButtonManagerForPad contextButtonManager) {
		}
	}
}
