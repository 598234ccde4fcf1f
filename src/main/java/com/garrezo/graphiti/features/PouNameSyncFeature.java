package com.garrezo.graphiti.features;

import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.diagram.RemovingFeatureProvider;
import com.garrezo.graphmodel.ladder.Pou;

import java.text.MessageFormat;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Feature for renaming a Pou to the filename (which in turn is shown in the editor's title)
 */

public class PouNameSyncFeature extends AbstractCustomFeature
{
    /**
     * Helper built from the original provider, which must be a LadderFeatureProvider or the
     * constructor cast fails.
     */
    protected final FeatureHelper                        editorContext;
    private boolean changed = false;
    private String preferenceKey;
    private IPreferenceStore   preferenceStore;
    private boolean askConfirmation = true;
    private boolean rememberChoice = true;

    /**
     * Standard Constructor
     *
     * @param fp FeatureProvider
     * @param preferenceStore preference store
     * @param preferenceKey preference key
     */
    public PouNameSyncFeature(IFeatureProvider fp,  IPreferenceStore preferenceStore, String preferenceKey)
    {
        // The feature itself runs on a RemovingFeatureProvider created from the same diagram type
        // provider.
        super(new RemovingFeatureProvider(fp.getDiagramTypeProvider()));
        this.editorContext = new FeatureHelper((LadderFeatureProvider) fp);
        this.preferenceStore = preferenceStore;
        this.preferenceKey = preferenceKey;
    }

    /**
     * only show message if preference does not exist yet
     * : preference can be changed, from file - menu
     *
     * @param context
     */
    @Override
    public void execute(ICustomContext context)
    {
        try
        {
            Pou target = this.editorContext.getDiagramEditor().getPou();

            String pouName = target.getName();
            String fileName = editorContext.getDiagramEditor().getInputAsIfile().getName();
            // Drops only the last extension, so "Main.ld" gives "Main"; a name without a dot makes
            // substring throw, which the catch below absorbs.
            String fileNameNoExt = fileName.substring(0, fileName.lastIndexOf('.'));

            // Case-insensitive, so "main" against "Main" neither prompts nor renames.
            if (pouName.equalsIgnoreCase(fileNameNoExt)) return; // no virtual name, current name matches file name

            // A stored true means the user asked not to be offered this again; the whole sync,
            // rename included, is skipped.
            if (this.rememberChoice && this.preferenceStore != null && this.preferenceStore.getBoolean(this.preferenceKey)) return; // do not sync name, if exists and true

            boolean result = true;
            if (this.askConfirmation)
            {
                MessageDialogWithToggle toggle = MessageDialogWithToggle.openYesNoQuestion(
                        this.editorContext.getActiveShell(),
                        Messages.PouNameSyncFeature_PouNameUnsynced,
                        MessageFormat.format(Messages.PouNameSyncFeature_PouNameRecommend, pouName, fileNameNoExt),
                        Messages.PouNameSyncFeature_NotAnymore, false, null, null);
                // Rename only on Yes; closing the dialog counts as No.
                result = toggle.getReturnCode() == IDialogConstants.YES_ID;
                boolean doNotOfferAgain = toggle.getToggleState();
                // The toggle is stored only when checked, and persistent stores are saved at once
                // so the choice survives a restart.
                if (doNotOfferAgain && this.preferenceStore != null)
                    this.preferenceStore.setValue(this.preferenceKey, doNotOfferAgain);
                if (doNotOfferAgain && this.preferenceStore instanceof IPersistentPreferenceStore)
                    ((IPersistentPreferenceStore) this.preferenceStore).save();
            }

            if (result)
                renamePou(target, fileNameNoExt);
        }
        catch (Exception e)
        {
            // Any failure is only printed; the POU keeps its name.
            e.printStackTrace();
        }
    }

    /**
     * Setting changed makes hasDoneChanges report the rename.
     */
    private void renamePou(Pou target, String newName)
    {
        // renaming effectively means only to change a model property/field
        target.setName(newName);
        // do we need to explicitely refresh in-editor dialogs (properties) ? most likely yes
        changed = true;
    }

    @Override
    public String getDescription() {
        return Messages.PouNameSyncFeature_SyncPouName;
    }

    @Override
    public boolean canExecute(ICustomContext context)
    {
        // TODO: context has no info about source: could be menu, button
        // or it will come pou target/refhit? -- otherwise must represent data element ?
        return isAvailable(context);
    }

    @Override
    public boolean hasDoneChanges()
    {
        return changed;
    }
    @Override
    public boolean canUndo(IContext context)
    {
        // Renames from this feature are never undoable.
        return false;
    }

    /**
     * Lets callers reset the changed flag between runs.
     */
    public void setDoneChanges(boolean value)
    {
        changed = value;
    }
}
