/*
 * Customizes Graphiti's diagram behavior for pou diagrams. It swaps in its own persistency,
 * update, refresh and marker behaviors. It replaces the viewer's root edit part with a grid-aware
 * one and sets zoom and grid options from the diagram. It then registers the context-menu, zoom,
 * alignment and grid actions. The resource set is read by position: the diagram resource at index
 * 0 and the pou resource at index 1. refreshContent reloads the diagram from the editor input's
 * URI and hands it to the viewer.
 */
package com.garrezo.graphiti;

import com.garrezo.graphiti.handlers.ToggleGridAction;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.ide.preferences.GebIdePreferences;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.MatchHeightAction;
import org.eclipse.gef.ui.actions.MatchWidthAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.eclipse.graphiti.ui.editor.DefaultMarkerBehavior;
import org.eclipse.graphiti.ui.editor.DefaultPersistencyBehavior;
import org.eclipse.graphiti.ui.editor.DefaultRefreshBehavior;
import org.eclipse.graphiti.ui.editor.DefaultUpdateBehavior;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.editor.DiagramEditorContextMenuProvider;
import org.eclipse.graphiti.ui.editor.IDiagramContainerUI;
import org.eclipse.graphiti.ui.internal.action.CopyAction;
import org.eclipse.graphiti.ui.internal.action.DeleteAction;
import org.eclipse.graphiti.ui.internal.action.FeatureExecutionHandler;
import org.eclipse.graphiti.ui.internal.action.PasteAction;
import org.eclipse.graphiti.ui.internal.action.RemoveAction;
import org.eclipse.graphiti.ui.internal.action.SaveImageAction;
import org.eclipse.graphiti.ui.internal.action.ToggleContextButtonPadAction;
import org.eclipse.graphiti.ui.internal.action.UpdateAction;
import org.eclipse.graphiti.ui.internal.config.IConfigurationProviderInternal;
import org.eclipse.graphiti.ui.internal.contextbuttons.ContextButtonManagerForPad;
import org.eclipse.graphiti.ui.internal.util.gef.ScalableRootEditPartAnimated;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.handlers.IHandlerService;

public class GebDiagramBehavior extends DiagramBehavior {
	/**
	 * Read only while the viewer is configured, to decide whether the grid starts visible.
	 */
	private final GebIdePreferences preferences = new GebIdePreferences();

    /**
     * Fixed grid spacing, in diagram units, that getGridUnit reports for every resource.
     */
    private static final int GRID_UNIT = 12;
    private static final boolean SNAP_TO_GRID = true;

    public GebDiagramBehavior(final IDiagramContainerUI editor) {
        super(editor);
    }

    /**
     * The resource argument is not read, so every diagram reports 12. isSnapToGrid below likewise
     * always reports true.
     */
    public static int getGridUnit(final Resource r) {
        return GebDiagramBehavior.GRID_UNIT;
    }

    public static boolean isSnapToGrid(final Resource r) {
        return GebDiagramBehavior.SNAP_TO_GRID;
    }

    /**
     * createPersistencyBehavior calls this method, so the persistency behavior Graphiti uses is
     * whatever this returns.
     */
    protected GebPersistencyBehavior newPersistencyBehavior() {
        return new GebPersistencyBehavior(this);
    }

    @Override
    protected ContextMenuProvider createContextMenuProvider() {
        return new DiagramEditorContextMenuProvider(getDiagramContainer().getGraphicalViewer(), getDiagramContainer()
                .getActionRegistry(), getConfigurationProvider());
    }

    @Override
    protected DefaultUpdateBehavior createUpdateBehavior() {
        // Passes this twice: once as the owner with the Geb-specific type, once as the plain
        // DiagramBehavior the Graphiti superclass needs.
        return new GebUpdateBehavior(this, this);
    }

    @Override
    protected DefaultRefreshBehavior createRefreshBehavior() {
        return new GebRefreshBehavior(this, this);
    }

    public Pou getPou() {
        // Goes through getDiagramEditor. The cast there throws ClassCastException unless the
        // container is a GebDiagramEditor.
        return getDiagramEditor().getPou();
    }

    public GebDiagramEditor getDiagramEditor() {
        return (GebDiagramEditor) getDiagramContainer();
    }


    /**
     * Helper method to get the pou name from the first content of a resource.
     * @param resource
     * @return the pou name, or "__unknown__" if it cannot be read
     */
    public static String getPouName(Resource resource) {
    	try {
    		// Any failure falls back to "__unknown__": a null resource, empty contents, or a first
    		// object that is not a Pou.
    		return ((Pou) resource.getContents().get(0)).getName();
    	} catch (Exception ignored) {
    		return "__unknown__";
    	}
    }
    
    /**
     * Expose disableAdapters
     */
    @Override
    public void disableAdapters() {
        super.disableAdapters();
    }

    @Override
    public IConfigurationProvider getConfigurationProvider() {
        return super.getConfigurationProvider();
    }

    /**
     * Expose enableAdapters
     */
    @Override
    public void enableAdapters() {
        super.enableAdapters();
    }

    public Resource getDiagramResource() {
    	// Relies on the diagram resource having been added to the resource set before the pou
    	// resource. With fewer than two resources, getPouResource throws
    	// IndexOutOfBoundsException.
    	return getResourceSet().getResources().get(0);
    }
    
    public Resource getPouResource() {
    	return getResourceSet().getResources().get(1);
    }

	@Override
	protected void configureGraphicalViewer() {
   		// The cast assumes the container created a ScrollingGraphicalViewer.
   		final ScrollingGraphicalViewer viewer = (ScrollingGraphicalViewer) getDiagramContainer().getGraphicalViewer();
   		// The grid root edit part replaces the default root. Its zoom manager is the one
   		// configured below.
   		final ScalableRootEditPartAnimated rootPart = new GridRootEditPart(this, viewer, getConfigurationProvider());
   		viewer.setRootEditPart(rootPart);

   		final ZoomManager zoomManager = rootPart.getZoomManager();
   		// Named fit modes offered next to the numeric zoom levels, which come from the tool
   		// behavior provider.
   		final List<Object> contributions = new ArrayList<Object>(3);
   		contributions.add(ZoomManager.FIT_ALL);
   		contributions.add(ZoomManager.FIT_WIDTH);
   		contributions.add(ZoomManager.FIT_HEIGHT);
   		zoomManager.setZoomLevelContributions(contributions);

   		final IToolBehaviorProvider toolBehaviorProvider = getConfigurationProvider().getDiagramTypeProvider().getCurrentToolBehaviorProvider();
   		zoomManager.setZoomLevels(toolBehaviorProvider.getZoomLevels());

   		// Must run after the zoom manager is set up, because the zoom actions bind to it.
   		initActionRegistry(zoomManager);

   		// Keys the viewer does not handle fall through to the common key handler.
   		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(getCommonKeyHandler()));

   		final Diagram d = getConfigurationProvider().getDiagram();
   		boolean snapEnabled = d.isSnapToGrid();
   		int horizontalGridUnit = d.getGridUnit();
   		int verticalGridUnit = d.getVerticalGridUnit();
   		// A vertical unit of -1 means the diagram uses the horizontal unit for both axes. For
   		// example, grid unit 12 with vertical unit -1 gives 12x12 spacing.
   		verticalGridUnit = verticalGridUnit == -1 ? horizontalGridUnit : verticalGridUnit;

   		// Grid visibility comes from the preferences, while snapping follows the diagram's own
   		// flag. The grid can therefore be hidden while snapping stays on.
   		viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, preferences.getPrefShowGridForNewOpenedEditors());
   		viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, snapEnabled);
   		viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(horizontalGridUnit, verticalGridUnit));
   		// Snapping to other shapes' geometry is on only when the tool behavior provider shows
   		// guides.
   		viewer.setProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED, Boolean.valueOf(toolBehaviorProvider.isShowGuides()));
   		
   		final IConfigurationProviderInternal conf = (IConfigurationProviderInternal) getConfigurationProvider();
   		// The internal configuration interface is needed to install the context button pad manager
   		// for this behavior.
   		conf.setContextButtonManager(new ContextButtonManagerForPad(this, conf.getResourceRegistry()));
	}

	@Override
	protected void initActionRegistry(final ZoomManager zoomManager) {
   		// Without a parent part there is no site or selection source for the actions. The method
   		// then returns with nothing registered, and configureGraphicalViewer carries on.
   		if (getParentPart() == null)
   			return;
   		
		//ContextMenuAction contributions
		final ActionRegistry actionRegistry = getDiagramContainer().getActionRegistry();
		// Ids added to this list belong to actions the container re-evaluates when the selection
		// changes.
		final List<String> selectionActions = getDiagramContainer().getSelectionActions();

		IAction action;

		action = new UpdateAction(getParentPart(), getConfigurationProvider());
		actionRegistry.registerAction(action);
		selectionActions.add(action.getId());
		
		action = new RemoveAction(getParentPart(), getConfigurationProvider());
		actionRegistry.registerAction(action);
		selectionActions.add(action.getId());

		action = new DeleteAction(getParentPart(), getConfigurationProvider());
		actionRegistry.registerAction(action);
		selectionActions.add(action.getId());

		action = new CopyAction(getParentPart(), getConfigurationProvider());
		actionRegistry.registerAction(action);
		selectionActions.add(action.getId());

		action = new PasteAction(getParentPart(), getConfigurationProvider());
		actionRegistry.registerAction(action);
		selectionActions.add(action.getId());

		final IFeatureProvider featureProvider = getConfigurationProvider().getDiagramTypeProvider().getFeatureProvider();
		// Save Image is registered only when the feature provider supplies a save-image feature.
		if (featureProvider != null) {
			if (featureProvider.getSaveImageFeature() != null) {
				action = new SaveImageAction(this, getConfigurationProvider());
				actionRegistry.registerAction(action);
				selectionActions.add(action.getId());
			}
		}

		//Create actions required by the zoom manager and RootComponentEditPart
		registerAction(new ZoomInAction(zoomManager));
		// The zoom, direct-edit and alignment actions go through the inherited registerAction, not
		// into selectionActions directly.
		registerAction(new ZoomOutAction(zoomManager));

		//general actions from GEFActionConstants
		registerAction(new DirectEditAction(getParentPart()));

		
		//alignment actions
		registerAction(new AlignmentAction(getParentPart(), PositionConstants.LEFT));
		registerAction(new AlignmentAction(getParentPart(), PositionConstants.RIGHT));
		registerAction(new AlignmentAction(getParentPart(), PositionConstants.TOP));
		registerAction(new AlignmentAction(getParentPart(), PositionConstants.BOTTOM));
		registerAction(new AlignmentAction(getParentPart(), PositionConstants.CENTER));
        registerAction(new AlignmentAction(getParentPart(), PositionConstants.MIDDLE));
        registerAction(new MatchWidthAction(getParentPart()));
        registerAction(new MatchHeightAction(getParentPart()));

        //our actions
		
        ToggleGridAction toggleAction = new ToggleGridAction(getDiagramContainer().getGraphicalViewer());
        getDiagramContainer().getActionRegistry().registerAction(toggleAction);
		action = new ToggleContextButtonPadAction(this);
		// The context button pad action starts unchecked.
		action.setChecked(false);
		actionRegistry.registerAction(action);
		
		final IHandlerService handlerService = getParentPart().getSite().getService(IHandlerService.class);
		// Binds Graphiti's feature execution command id to a handler for this configuration, on
		// the parent part's site.
		handlerService.activateHandler("org.eclipse.graphiti.ui.featureExecutionCommand", new FeatureExecutionHandler(getConfigurationProvider()));
	}

	@Override
	public void refresh() {
			super.refresh();
	}
	
	@Override
	public void refreshContent() {
		// The cast requires a GebDiagramEditorInput. The stored input is also what toString reads.
		this.diagramEditorInput = (GebDiagramEditorInput) getDiagramContainer().getDiagramEditorInput();
		// Order matters. First the diagram is loaded. Then the type provider learns of the reload,
		// refresh state is reset, and the selection is cleared. Post-load processing runs only
		// after that, and the viewer gets the new contents last.
		final Diagram loadedDiagram = getPersistencyBehavior().loadDiagram(diagramEditorInput.getUri());
		getConfigurationProvider().getDiagramTypeProvider().resourceReloaded(loadedDiagram);
		getRefreshBehavior().initRefresh();
		// Clearing the selection drops pictogram elements that belong to the diagram being
		// replaced.
		setPictogramElementsForSelection(null);

		final GraphicalViewer viewer = getDiagramContainer().getGraphicalViewer();

		getPersistencyBehavior().postLoadDiagram(loadedDiagram);

		viewer.setContents(loadedDiagram);
		}

	@Override
	protected DefaultMarkerBehavior createMarkerBehavior()
	{
		return new ProblemMarkerBehavior(this, this);
	}

	@Override
	public String toString() {
		try {
			// Shows only the last URI segment. Any failure, such as no input set yet, yields
			// "gebdiagbeh: ?".
			return String.format("gebdiagbeh: %s", diagramEditorInput.getUri().lastSegment()); 
		} catch (Exception ignored) {
			return "gebdiagbeh: ?";
		}
	}

	@Override
	protected DefaultPersistencyBehavior createPersistencyBehavior() {
		return newPersistencyBehavior();
	}
}
