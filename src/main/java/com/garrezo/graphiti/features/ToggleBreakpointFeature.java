/*
 * Toggles a debugger breakpoint on the runtime state of a ladder node, offered only for Gnodes
 * that ModelUtils reports as executable. execute looks up the node's NodeState through the diagram
 * editor's state controller, using the node's local id. If no state exists, an error dialog is
 * shown. Otherwise the breakpoint is flipped and the editor is refreshed.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphiti.NodeState;
import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.RemovingFeatureProvider;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;

public class ToggleBreakpointFeature extends AbstractCustomFeature {

	/**
	 * Model element this feature acts on, fixed at construction; both the availability check and
	 * the node-id lookup depend on it.
	 */
	protected final EObject element;
	protected final FeatureHelper diagramAccess;
	private boolean changed = false;

	public ToggleBreakpointFeature(IFeatureProvider fp, EObject element) {
		// The superclass receives a RemovingFeatureProvider built from the given provider's
		// diagram type provider, while the helper below keeps the original provider, which must be
		// a LadderFeatureProvider or the cast throws.
		super(new RemovingFeatureProvider(fp.getDiagramTypeProvider()));
		this.element = element;
		diagramAccess = new FeatureHelper((LadderFeatureProvider) fp);
	}

	@Override
	public void execute(ICustomContext context) {
		//get the NodeState for model element

		DiagramStateController stateController = diagramAccess.getDiagramEditor().nodes;
		NodeState nodeState = null;
		// The editor's state controller may be null, in which case nodeState stays null and the
		// error branch below runs; the cast to Gnode relies on canExecute having accepted the
		// element.
		if( stateController!=null )
			nodeState = stateController.getNodeState(((Gnode)element).getLocalId()  );


		if(nodeState==null) {
			//no runtime state for this node, so no breakpoint can be applied
			com.garrezo.ide.Dialogs.showError(
					Messages.ToogleBreakpointFeature_Brkp,
					Messages.ToogleBreakpointFeature_CantApplyBrkp,
					Messages.ToogleBreakpointFeature_NotCompiled);
			return;
		}

		nodeState.toggleBreakpoint();
		changed = false;
		// Refreshing the editor redraws the node so its new breakpoint state becomes visible.
		diagramAccess.getDiagramEditor().refresh();
	}

	/**
	 * Accepts only Gnode instances that ModelUtils reports as executable node types; anything
	 * else, including null, gives false.
	 */
	public static boolean isBreakpointable(EObject element) {
		if (element instanceof Gnode) {
			if( ModelUtils.isExecutableNodeType((Gnode) element, false))
				return true;
		}
		return false;
	}

	@Override
	public boolean isAvailable(IContext context) {
		return isBreakpointable(element);
	}

	@Override
	public String getName() {
		return Messages.ToogleBreakpointFeature_TogBr;
	}

	@Override
	public String getDescription() {
		return Messages.ToogleBreakpointFeature_TogBrDeb;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		return isAvailable(context);
	}

	@Override
	public boolean hasDoneChanges() {
		return changed;
	}

	
}
