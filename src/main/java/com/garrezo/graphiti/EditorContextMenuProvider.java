package com.garrezo.graphiti;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.graphiti.ui.editor.DiagramEditorContextMenuProvider;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Context menu provider with Undo, Save, Copy, Paste and Print entries.
 * 
 */
public class EditorContextMenuProvider extends DiagramEditorContextMenuProvider {

    /**
     * Instantiates a new editor context menu provider.
     * 
     * @param viewer
     *            the viewer
     * @param registry
     *            the registry
     * @param configurationProvider
     *            the configuration provider
     */
    public EditorContextMenuProvider(EditPartViewer viewer, ActionRegistry registry, IConfigurationProvider configurationProvider) {
        super(viewer, registry, configurationProvider);
    }

    /*
     * (non-Javadoc) the order of calls here determine the order of actions in the context menu.
     * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    public void buildContextMenu(IMenuManager menu) {
        menu.removeAll();
        GEFActionConstants.addStandardActionGroups(menu);

        addDefaultMenuGroupUndo(menu);
        addDefaultMenuGroupSave(menu);
        addDefaultMenuGroupEdit(menu);

        addDefaultMenuGroupPrint(menu);
        addDefaultMenuGroupRest(menu);

    }

    /**
     * Adds Undo and Redo to the undo group.
     * 
     * @param manager
     *            the manager
     * @see org.eclipse.graphiti.ui.editor.DiagramEditorContextMenuProvider#addDefaultMenuGroupUndo(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addDefaultMenuGroupUndo(IMenuManager manager) {
        addActionToMenu(manager, ActionFactory.UNDO.getId(), GEFActionConstants.GROUP_UNDO);
        addActionToMenu(manager, ActionFactory.REDO.getId(), GEFActionConstants.GROUP_UNDO);

    }

    /**
     * Add Copy and Paste.
     * 
     * @param manager
     *            the manager
     * @see org.eclipse.graphiti.ui.editor.DiagramEditorContextMenuProvider#addDefaultMenuGroupEdit(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addDefaultMenuGroupEdit(IMenuManager manager) {
        addActionToMenuIfAvailable(manager, ActionFactory.COPY.getId(), GEFActionConstants.GROUP_EDIT);
        addActionToMenuIfAvailable(manager, ActionFactory.PASTE.getId(), GEFActionConstants.GROUP_EDIT);
    }

    /**
     * Adds the remaining default entries.
     * 
     * @param menu
     *            the menu
     * @see org.eclipse.graphiti.ui.editor.DiagramEditorContextMenuProvider#addDefaultMenuGroupRest(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void addDefaultMenuGroupRest(IMenuManager menu) {
        super.addDefaultMenuGroupRest(menu);
    }

    /**
     * Allow item, also hide menu items starting with "org.eclipse.debug.ui.contextualLaunch."
     * 
     * @param item
     *            the item
     * @return true, if successful
     * @see org.eclipse.graphiti.ui.editor.DiagramEditorContextMenuProvider#allowItem(org.eclipse.jface.action.IContributionItem)
     */
    @Override
    protected boolean allowItem(IContributionItem item) {
        boolean allowItem = super.allowItem(item);
        if (allowItem) {
            String id = item.getId();
            if (id != null) {
                if (id.startsWith("org.eclipse.debug.ui.contextualLaunch.")) {
                    return false;
                }
            }
        }
        return allowItem;
    }

}
