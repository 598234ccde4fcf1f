/*
 * Collects the details of a new variable (name, data type, kind, initial value, AT mapping and
 * comment) in a title-area dialog and turns them into a VarSpec. The widgets are built in
 * createDialogArea; pressing OK runs validateAndStore, which checks the name and keeps the dialog
 * open with an error message if it is rejected. On success the built VarSpec is stored in result,
 * and callers read it through getResult after the dialog closes.
 */
package com.garrezo.graphiti;

import com.garrezo.graphmodel.EIecVarType;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.ide.ContentProposalBinder;
import com.garrezo.ide.Dialogs;
import com.garrezo.iec61131.variable.IdentifierValidator;
import com.garrezo.util.StringUtil;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.layout.LayoutConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewVariableDialog extends TitleAreaDialog {
    private Text nameText;
    private Text initText;
    private Text dataTypeText;
    private Combo varTypeCombo;
    private VarSpec result;
    private Text atText;
    private Text commentText;
    /**
     * Offered as proposals for the free-text data type field.
     */
    private String[] dataTypes;
    /**
     * Used both as the combo items and as the lookup table for the combo's selection index, so the
     * two must stay in the same order.
     */
    private String[] varTypes;

    public NewVariableDialog(Shell parentShell, String[] dataTypes, String[] varTypes) {
        super(parentShell);
        this.dataTypes = dataTypes;
        this.varTypes = varTypes;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        setTitle(Messages.NewVariableDialog_NewVar);
        setMessage(Messages.NewVariableDialog_NewVarMsg);

        Label label;

        label = new Label(area, SWT.NONE);
        label.setText(Messages.NewVariableDialog_VarName);
        nameText = new Text(area, SWT.BORDER | SWT.SINGLE);

        label = new Label(area, SWT.NONE);
        label.setText(Messages.NewVariableDialog_DataType);
        dataTypeText = new Text(area, SWT.BORDER);
        // The field itself is not read-only, so any typed data type string is accepted alongside
        // the proposals.
        new ContentProposalBinder(dataTypeText, dataTypes);

        label = new Label(area, SWT.NONE);
        label.setText(Messages.NewVariableDialog_VarType);
        varTypeCombo = new Combo(area, SWT.BORDER | SWT.READ_ONLY);

        varTypeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        varTypeCombo.setItems(varTypes);
        // Defaults the kind to VAR; a read-only combo can show this only when varTypes contains
        // that exact text.
        varTypeCombo.setText(EIecVarType.VAR.toString());

        label = new Label(area, SWT.NONE);
        label.setText(Messages.NewVariableDialog_InitVal);
        initText = new Text(area, SWT.BORDER | SWT.SINGLE);
        
        label = new Label(area, SWT.NONE);
        label.setText(Messages.NewVariableDialog_AtMapping);
        atText = new Text(area, SWT.BORDER | SWT.SINGLE);

        label = new Label(area, SWT.NONE);
        label.setText(Messages.NewVariableDialog_Comment);
        commentText = new Text(area, SWT.BORDER | SWT.SINGLE);

        // Applied before the layout is generated so that sizes are computed with the dialog font.
        Dialog.applyDialogFont(parent);

        Point margins = LayoutConstants.getMargins();
        // A two-column layout pairs each label with the control created right after it, so the
        // order in which widgets are created defines the rows.
        GridLayoutFactory.fillDefaults().numColumns(2).margins(margins.x, margins.y).generateLayout(area);
        
        return area;
    }

    @Override
    protected void okPressed() {
        // Overrides the default OK handling, which would close unconditionally; here the dialog
        // closes only after validation succeeds.
        if (validateAndStore()) {
            setReturnCode(Window.OK);
            close();
        }
        // else don't close dialog
    }

    /**
     * Always returns false so that a validation step can report the error and fail in one return
     * statement.
     */
    private boolean showError(String title, String msg) {
        Dialogs.showMessage(Messages.NewVariableDialog_CouldNotAddVar, title, msg);
        return false;
    }

    private boolean validateAndStore() {
        // Surrounding whitespace is trimmed before validation, so padded names are accepted and
        // stored without it.
        String name = nameText.getText().trim();
        if (!IdentifierValidator.isValid(name, false)) {
            return showError("Invalid var name", "'" + name + "' is not a valid name for a variable");
        }


        // create item
        VarSpec item = LadderFactory.eINSTANCE.createVarSpec();
        item.setName(name);
        item.setDatatype(dataTypeText.getText().trim());
        // The selected index is mapped back into varTypes, relying on the combo having been filled
        // from that same array.
        item.setType(varTypes[varTypeCombo.getSelectionIndex()]);
        // The initial value is stored untrimmed and even when empty, while the AT mapping and
        // comment below are set only when non-empty and otherwise stay unset.
        item.setInit(initText.getText());
        String at = atText.getText();
        if (StringUtil.isNotEmpty(at)) {
            item.setAt(at);
        }
        String comment = commentText.getText();
        if (StringUtil.isNotEmpty(comment)) {
            item.setComment(comment);
        }
        // Assigned only on success, so result stays null if the dialog is cancelled or never
        // validated.
        result = item;
        return true;
    }

    public VarSpec getResult() {
        return result;
    }
}
