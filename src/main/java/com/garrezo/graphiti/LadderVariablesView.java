/*
 * Shows, in a seven-column table, the variables of the POU that the active GebDiagramEditor holds,
 * and lets the user add variables and edit the POU's properties. updateActiveEditor syncs the view
 * with the active editor: setCurrentPou swaps the EContentAdapter from the old POU interface to
 * the new one, and updateDataFromPou refreshes the header text and the table input. The
 * package-visible currentPou is the state that the listener, editing-support and command helpers
 * built with this view share. createPartControl must run before updateActiveEditor, because that
 * method uses the buttons and the info label. dispose undoes the build-listener, part-listener and
 * adapter registrations.
 */
package com.garrezo.graphiti;

import com.garrezo.graphiti.features.ElementPropertiesFeature;
import com.garrezo.graphiti.handlers.AddVariableHandler;
import com.garrezo.graphmodel.EIecVarType;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.iec61131.dataType.DataTypeRegistry;
import com.garrezo.iec61131.variable.IdentifierValidator;
import com.garrezo.ide.BuildEventListener;
import com.garrezo.ide.Dialogs;
import com.garrezo.ide.GebPlugin;
import com.garrezo.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.part.ViewPart;

/**
 * View listing the variables of the POU shown in the active diagram editor.
 */

public class LadderVariablesView extends ViewPart implements BuildEventListener {

    /**
     * The ID of the view.
     */
    public static final String ID = "com.garrezo.graphiti.laddervariablesview";   //$NON-NLS-1$

    /**
     * Its input is the VarSpec list of currentPou's interface, and it also serves as the site's
     * selection provider.
     */
    private TableViewer viewer;

    /**
     * Added to the workbench page in createPartControl and removed in dispose.
     */
    private IPartListener2 partListener;
    /**
     * Attached only to the interface of currentPou while that POU is current, so model changes in
     * any other POU are not observed.
     */
    private EContentAdapter varChangesObserver;

    /**
     * Builds the modifier choices from every EIecVarType except GLOBAL, and the data type choices
     * from DataTypeRegistry.
     */
    public LadderVariablesView() {
        List<String> modifTypes = new ArrayList<>();
        for (EIecVarType type : EIecVarType.values())
            if (type != EIecVarType.GLOBAL) {
                modifTypes.add(type.toString());
            }
        modifTypesList = modifTypes.toArray(new String[0]);
        dataTypesList = DataTypeRegistry.getTypeNames();

        // The part listener is only created here; it is added to the page in createPartControl,
        // once getSite() is available.
        partListener = new LadderVariablesPartListener(this);
        varChangesObserver = new LadderVariablesContentAdapter(this);
        // This registration is matched by removeBuildEventListener in dispose.
        GebPlugin.getIdeManager().addBuildEventListener(this);
    }

    private Label infoText;
    /**
     * Null when the active editor is not a GebDiagramEditor or has no POU;
     * assertCurrentPouIsCorrect also resets it to null directly.
     */
    Pou currentPou = null;
    private Button buttonChangePou;
    private Button buttonAddVar;
    /**
     * Only set while a diagram editor is active, so it keeps the last project's name after that
     * editor loses focus.
     */
    private String curProjectName = "";


    /**
     * This is a callback that will allow us to create the viewer and initialize it.
     */
    @Override
    public void createPartControl(Composite parent) {
        // Four grid columns: the caption, the stretching info label and the two buttons share the
        // first row.
        Composite top = new Composite(parent, SWT.NONE);
        top.setLayout(new GridLayout(4, false));

        Label text = new Label(top, SWT.NONE);
        text.setText(Messages.LadderVariablesView_ActiveEditFile);
        infoText = new Label(top, SWT.NONE);
        infoText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        infoText.setText("");  //$NON-NLS-1$

        buttonChangePou = new Button(top, SWT.PUSH);
        buttonChangePou.setText(Messages.LadderVariablesView_PouNameType);
        buttonChangePou.addSelectionListener(new ChangePouSelectionListener(this));

        buttonAddVar = new Button(top, SWT.PUSH);
        buttonAddVar.setText(Messages.LadderVariablesView_AddVar);
        buttonAddVar.addSelectionListener(new AddVariableSelectionListener(this));

        // MULTI lets several rows be selected at once, for example before the delete key is
        // pressed.
        viewer = new TableViewer(top, SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.MULTI | SWT.BORDER);

        createColumns(viewer);
        viewer.setContentProvider(new VariableListContentProvider(this));
        viewer.setLabelProvider(new VariableTableLabelProvider(this));

        // Layout the viewer
        GridData gridData = new GridData();
        gridData.verticalAlignment = GridData.FILL;
        gridData.horizontalSpan = 7;
        // Both grab flags let the table take all space left below the header row.
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.horizontalAlignment = GridData.FILL;
        viewer.getControl()
              .setLayoutData(gridData);

        getSite().getPage()
                 .addPartListener(partListener);

        // Publishes the table selection to the workbench so that other parts and handlers can read
        // the selected VarSpec rows.
        getSite().setSelectionProvider(viewer);

        hookContextMenu();
        hookKeyboard();

        // With no diagram editor open, setCurrentPou(null) returns false, so updateDataFromPou is
        // skipped and the next line supplies the empty input.
        updateActiveEditor();
        viewer.setInput(getVarsFromEditor());

    }

    final void addVariableDialog() {
        new AddVariableHandler().addVar(this);
    }

    /**
     * Runs the properties feature through the editor's diagram behavior, and refreshes the view
     * only if the feature reports changes.
     */
    final void changePouDialog() {
        GebDiagramEditor ladderEditor = getLadderActiveEditor();
        if (ladderEditor == null) return;

        ElementPropertiesFeature feature = new ElementPropertiesFeature(ladderEditor.getDiagramBehavior()
                .getDiagramTypeProvider()
                .getFeatureProvider(), ladderEditor.getPou());
        ladderEditor.getDiagramBehavior()
                .executeFeature(feature, new CustomContext());
        if (feature.hasDoneChanges()) {
            updateDataFromPou();
        }
    }

    public TableViewer getViewer() {
        return viewer;
    }

    /**
     * titles and bounds are parallel arrays of seven entries, so adding a column means extending
     * both; the index i tells VariableEditingSupport which field the column edits.
     */
    private void createColumns(final TableViewer viewer) {
        String[] titles = {
            Messages.LadderVariablesView_VarName,
            Messages.LadderVariablesView_DataType,
            Messages.LadderVariablesView_Modifier,
            Messages.LadderVariablesView_Attr,
            Messages.LadderVariablesView_InitVal,
            Messages.LadderVariablesView_AT,
            Messages.LadderVariablesView_Comment,
        };
        int[] bounds = { 80, 80, 80, 80, 80, 100, 100 };

        TableViewerColumn col;
        for (int i = 0; i < titles.length; i++) {
            col = new TableViewerColumn(viewer, SWT.NONE);
            col.getColumn()
               .setText(titles[i]);
            col.getColumn()
               .setWidth(bounds[i]);
            col.getColumn()
               .setResizable(true);
            col.getColumn()
               .setMoveable(true);
            col.setEditingSupport(new VariableEditingSupport(this, viewer, i, this));
        }
        Table table = viewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
    }

    private void hookContextMenu() {
        // setRemoveAllWhenShown empties the menu before each display, so
        // VariablesContextMenuListener must refill it every time.
        MenuManager menuMan = new MenuManager("#PopupMenu"); //$NON-NLS-1$
        menuMan.setRemoveAllWhenShown(true);
        menuMan.addMenuListener(new VariablesContextMenuListener(this));
        Menu menu = menuMan.createContextMenu(viewer.getControl());
        viewer.getControl()
              .setMenu(menu);
        // Registering the menu with the site lets other plug-ins contribute entries to it.
        getSite().registerContextMenu(menuMan, viewer);
    }

    private void hookKeyboard() {
        viewer.getControl()
              .addKeyListener(new DeleteVariableKeyListener(this));
    }

    /**
     * Adds the "edit" group that contributed actions can be placed into.
     */
    final void fillContextMenu(IMenuManager man) {
        man.add(new Separator("edit"));
    }

    /**
     * Passing focus request to the viewer's control.
     */
    @Override
    public void setFocus() {
        viewer.getControl()
              .setFocus();
    }

    /**
     * Any other editor type makes the cast throw, and the exception is caught, so the method
     * returns null; it also returns null when there is no active editor or page.
     */
    public GebDiagramEditor getLadderActiveEditor() {
        try {
            return (GebDiagramEditor)
                   getSite().getPage()
                            .getActiveEditor();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Clears currentPou only when a diagram editor is active and shows a different POU; with no
     * such editor, currentPou stays as it is.
     */
    private void assertCurrentPouIsCorrect() {
        if (getLadderActiveEditor() == null) return;
        if (getLadderActiveEditor()
               .getPou() != currentPou) {
            Logger.log("WRONG POU!!! " + getLadderActiveEditor()
                    .getPou() + " != " + currentPou);
            currentPou = null;
        }
    }

    /**
     * Returns an empty list when there is no current POU, so the table shows no rows.
     */
    private List<VarSpec> getVarsFromEditor() {
        assertCurrentPouIsCorrect();
        if (currentPou == null) {
            return Collections.emptyList();
        }
        return currentPou.getPouInterface()
                .getVars();
    }

    /**
     * The choices offered by the data type, modifier and attribute cell editors; attrList holds
     * exactly the strings that getAttrFromVarSpec can return.
     */
    String[]   dataTypesList;
    static String[] modifTypesList;
    final static String[] attrList      = {
            "",
            "CONSTANT",
            "RETAIN"
        };

    /**
     * Builds "project/file", e.g. "Demo/main.lad"; a null editor or an input that is not a
     * GebDiagramEditorInput gives the fallback text.
     */
    protected String getActiveEditorInputName() {
        try {
            GebDiagramEditor editor = getLadderActiveEditor();
            if (editor == null) return "no active graphical editor"; //$NON-NLS-1$

            IFile file = ((GebDiagramEditorInput) editor.getEditorInput()).getFile();
            return file.getProject().getName() + "/" + file.getName(); //$NON-NLS-1$
        } catch (Exception e) {
            return "no active graphical editor"; //$NON-NLS-1$
        }
    }

    /**
     * Any exception, including a null POU, yields an empty string; only FUNCTION POUs get their
     * return data type in parentheses after the type.
     */
    protected String getPouDescription() {
        try {
            Pou pou = getCurrentPou();
            String text = "   POU name: '" + pou.getName() + "'   Type: " + pou.getType()
                    .getName() + " ";
            if (pou.getType() == PouTypeEnum.FUNCTION) text += (" (" + pou.getDatatype() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            text += "    Lang: " + pou.getLang()
                    .toString()
                    .toUpperCase(); //$NON-NLS-1$
            return text;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Syncs the view with the POU of the active editor.
     */
    final void updateActiveEditor() {
        GebDiagramEditor editor = getLadderActiveEditor();
        if (editor != null) curProjectName = editor.getProject()
                .getName();

        // The buttons are re-enabled on every call, but the header and table are only refreshed
        // when the POU actually changed.
        boolean pouChanged = setCurrentPou(editor != null ? editor.getPou() : null);

        buttonChangePou.setEnabled(currentPou != null);
        buttonAddVar.setEnabled(currentPou != null);
        if (pouChanged) {
            infoText.setText(getActiveEditorInputName() + "  " + getPouDescription());
            updateDataFromPou();
        }
    }

    final void updateDataFromPou() {
        infoText.setText(getActiveEditorInputName() + "  " + getPouDescription());
        viewer.setInput(getVarsFromEditor());
    }

    /**
     * Detaching the adapter keeps the POU model from referring to the disposed view.
     */
    @Override
    public void dispose() {
        super.dispose();
        GebPlugin.getIdeManager().removeBuildEventListener(this);
        getSite().getPage()
                 .removePartListener(partListener);
        if (currentPou != null) {
            currentPou.getPouInterface()
                      .eAdapters()
                      .remove(varChangesObserver);
        }
    }


    /**
     * returns true when pou changed
     */
    private synchronized boolean setCurrentPou(Pou pou) {
        try {
            if (pou == this.currentPou) return false;
            if (this.currentPou != null)
                this.currentPou.getPouInterface()
                                     .eAdapters()
                                     .remove(varChangesObserver);
            this.currentPou = pou;
            if (this.currentPou != null) this.currentPou.getPouInterface()
                                                               .eAdapters()
                                                               .add(varChangesObserver);
        } catch (Exception e) {
            Logger.log("error at setCurrentPou ", e); //$NON-NLS-1$
            return false;
        }
        return true;
    }

    /**
     * The name check runs before the POU check, so an invalid name is reported even when no POU is
     * active; each failure shows a dialog and leaves the model untouched.
     */
    public void addVar(VarSpec newVar) {
        assertCurrentPouIsCorrect();
        if (!IdentifierValidator.isValid(newVar.getName(), false)) {
            Dialogs.showError(Messages.LadderVariablesView_BadVarName, Messages.LadderVariablesView_BadVarName2, Messages.LadderVariablesView_CharsNotAllowed);
            return;
        }
        if (currentPou == null) {
            Dialogs.showError(Messages.LadderVariablesView_NoActivePou, Messages.LadderVariablesView_NoActivePou, Messages.LadderVariablesView_NoActiveDiagram);
            return;
        }
        // Duplicates are found through ModelUtils.getVarByName on the current POU.
        if (ModelUtils.getVarByName(currentPou, newVar.getName()) != null) {
            Dialogs.showError(Messages.LadderVariablesView_VarExists, Messages.LadderVariablesView_VarExists, Messages.LadderVariablesView_VarExistsMsg);
            return;
        }
        // Executing the command on the editor's command stack puts it in the editor's undo
        // history, and the editor is saved right after.
        TransactionalEditingDomain editingDomain = getLadderActiveEditor().getEditingDomain();
        editingDomain.getCommandStack()
          .execute(new AddVariableCommand(this, editingDomain, newVar));
        getLadderActiveEditor().doSave(null);
    }

    public boolean hasPou() {
        if (currentPou != null) return true;
        return false;
    }

    public Pou getCurrentPou() {
        return currentPou;
    }

    /**
     * CONSTANT wins over RETAIN: a variable flagged as both reports "CONSTANT".
     */
    public static String getAttrFromVarSpec(VarSpec vs) {
        return vs.isConstant() ? "CONSTANT"
                : vs.isRetain() ? "RETAIN"
                        : ""; //$NON-NLS-1$
    }

    public String[] getDataTypesList() {
        return dataTypesList;
    }

    public String[] getVarTypesList() {
        return modifTypesList;
    }

    @Override
    public void prePostBuildEvent(String projectName, boolean pre) {
    }

    @Override
    public void projectCompiled(String projectName) {
        if (projectName != null && projectName.equals(curProjectName)) {
            return;
        }
    }
}
