// Stand-in for Graphiti's DiagramEditorContextMenuProvider: the viewer's context menu (undo/redo, edit actions, the
// tool behaviour's entries for the selection).
package org.eclipse.graphiti.ui.editor;

import java.util.function.Consumer;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.tb.IContextMenuEntry;
import org.eclipse.graphiti.ui.internal.action.DeleteAction;
import org.eclipse.graphiti.ui.internal.action.RemoveAction;
import org.eclipse.graphiti.ui.internal.action.SaveImageAction;
import org.eclipse.graphiti.ui.internal.action.UpdateAction;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.actions.ActionFactory;

public class DiagramEditorContextMenuProvider extends ContextMenuProvider {
	private final ActionRegistry actionRegistry;
	private final IConfigurationProvider configurationProvider;

	public DiagramEditorContextMenuProvider(EditPartViewer viewer, ActionRegistry registry,
			IConfigurationProvider configurationProvider) {
		super(viewer);
		actionRegistry = registry;
		this.configurationProvider = configurationProvider;
	}

	/** Built anew each time the menu shows. */
	@Override
	public void buildContextMenu(IMenuManager menu) {
		GEFActionConstants.addStandardActionGroups(menu);
		addDefaultMenuGroupUndo(menu);
		addDefaultMenuGroupSave(menu);
		addDefaultMenuGroupEdit(menu);
		addDefaultMenuGroupPrint(menu);
		addDefaultMenuGroupRest(menu);
	}

	protected void addDefaultMenuGroupUndo(IMenuManager manager) {
		addActionToMenu(manager, ActionFactory.UNDO.getId(), GEFActionConstants.GROUP_UNDO);
		addActionToMenu(manager, ActionFactory.REDO.getId(), GEFActionConstants.GROUP_UNDO);
	}

	protected void addDefaultMenuGroupSave(IMenuManager manager) {
		addActionToMenuIfAvailable(manager, SaveImageAction.ACTION_ID, GEFActionConstants.GROUP_SAVE);
	}

	protected void addDefaultMenuGroupEdit(IMenuManager manager) {
		addActionToMenuIfAvailable(manager, ActionFactory.COPY.getId(), GEFActionConstants.GROUP_EDIT);
		addActionToMenuIfAvailable(manager, ActionFactory.PASTE.getId(), GEFActionConstants.GROUP_EDIT);
		addActionToMenuIfAvailable(manager, DeleteAction.ACTION_ID, GEFActionConstants.GROUP_EDIT);
	}

	/** The stand-in has no print action. */
	protected void addDefaultMenuGroupPrint(IMenuManager manager) {
	}

	/** Update and remove, then the tool behaviour's context menu for the selection. */
	protected void addDefaultMenuGroupRest(IMenuManager manager) {
		addActionToMenuIfAvailable(manager, UpdateAction.ACTION_ID, GEFActionConstants.GROUP_REST);
		addActionToMenuIfAvailable(manager, RemoveAction.ACTION_ID, GEFActionConstants.GROUP_REST);
		CustomContext context = new CustomContext(configurationProvider.getDiagramBehavior().getDiagramContainer()
				.getSelectedPictogramElements());
		addEntries(item -> manager.appendToGroup(GEFActionConstants.GROUP_REST, item), configurationProvider
				.getDiagramTypeProvider().getCurrentToolBehaviorProvider().getContextMenu(context));
	}

	/** An entry with a feature runs it with the entry's context; a sub-menu entry's children go into a sub-menu,
	 * other children inline. */
	private void addEntries(Consumer<IContributionItem> add, IContextMenuEntry[] entries) {
		for (IContextMenuEntry entry : entries) {
			IFeature feature = entry.getFeature();
			IContext context = entry.getContext();
			if (feature != null) {
				IAction action = new Action(entry.getText()) {
					@Override
					public void run() {
						configurationProvider.getDiagramBehavior().executeFeature(feature, context);
					}
				};
				action.setToolTipText(entry.getDescription());
				action.setEnabled(feature.canExecute(context));
				add.accept(new ActionContributionItem(action));
			}
			if (entry.isSubmenu() && entry.getChildren().length > 0) {
				MenuManager subMenu = new MenuManager(entry.getText());
				add.accept(subMenu);
				addEntries(subMenu::add, entry.getChildren());
			} else
				addEntries(add, entry.getChildren());
		}
	}

	/** Appends the registered action with that id to the group. */
	protected void addActionToMenu(IMenuManager manager, String actionId, String group) {
		IAction action = actionRegistry.getAction(actionId);
		if (action != null)
			manager.appendToGroup(group, action);
	}

	/** Appends the registered action with that id to the group if it is enabled. */
	protected void addActionToMenuIfAvailable(IMenuManager manager, String actionId, String group) {
		IAction action = actionRegistry.getAction(actionId);
		if (action != null && action.isEnabled())
			manager.appendToGroup(group, action);
	}
}
