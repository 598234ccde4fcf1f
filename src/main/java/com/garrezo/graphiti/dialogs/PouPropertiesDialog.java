/*
 * Extends the generic input dialog to edit a POU's name, type and function return type. loadPou
 * must run before the dialog opens, because createInputArea uses the loaded values to preselect
 * the type combo and fill the return-type field. Type selections and return-type edits go to a
 * PouDialogListener, and validation reads all three widgets, enabling the return-type field only
 * for FUNCTION. On OK the trimmed values are stored and compared with the loaded ones, so
 * isChanged reports a change in any of them.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.ide.ContentProposalBinder;
import com.garrezo.iec61131.dataType.DataTypeRegistry;
import com.garrezo.util.StringUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PouPropertiesDialog extends GenericInputDialog {

    // edited values
    protected String pouType;
    protected String returnType;
    protected String pouName;

    private Combo typeCombo;
    private Text returnTypeText;

    /**
     * Read once in the constructor; the same array supplies the combo items and the preselection
     * search.
     */
    private final String[] pouTypes;

    private Listener listener = new PouDialogListener(this);

    /**
     * Set in okPressed when type, return type or name differ from the values loaded earlier.
     */
    private boolean modified;

    public PouPropertiesDialog(Shell shell) {
        super(shell);
        setDialogTitle(Messages.PouPropertiesDialog_PouProps);
        setDialogMessage(Messages.PouPropertiesDialog_SetPou);
        pouTypes = ModelUtils.getPouTypesAsStringArray();
    }

    public void loadPou(Pou pou) {
        setLabelText(Messages.PouPropertiesDialog_PouName);
        pouName = pou.getName();
        pouType = pou.getType().toString();
        // Only a FUNCTION keeps its data type as return type; every other POU type starts with an
        // empty one.
        returnType = pou.getType() == PouTypeEnum.FUNCTION ? pou.getDatatype() : ""; //$NON-NLS-1$
        setInputText(pouName);
    }

    @Override
    protected String validateInput() {
        // Besides returning a message, this toggles whether the return-type field is enabled. Name
        // checks come last and overwrite any return-type message: a FUNCTION with an empty return
        // type and an empty name reports the empty-name message.
        String name = textField.getText().trim();
        String type = typeCombo.getText();
        String datatype = returnTypeText.getText().trim();
        String msg = null;

        if (type.equals("FUNCTION")) { //$NON-NLS-1$
            returnTypeText.setEnabled(true);
            if (StringUtil.isEmpty(datatype)) {
                msg = Messages.PouPropertiesDialog_MustChoose;
            }
        } else {
            returnTypeText.setEnabled(false);
            datatype = ""; //$NON-NLS-1$
        }

        if (StringUtil.isEmpty(name)) {
            msg = Messages.PouPropertiesDialog_EmptyP;
        } else if (!ModelUtils.isValidPouName(name)) {
            msg = Messages.PouPropertiesDialog_BadP;
        }
        return msg;
    }

    @Override
    protected Composite createInputArea(Composite parent) {
        // The base class builds the name row; the type label and combo, then the return-type label
        // and field, follow as two more rows of its two-column grid.
        Composite pouInput = super.createInputArea(parent);

        Label typeLabel = new Label(pouInput, SWT.NONE);
        typeLabel.setText(Messages.PouPropertiesDialog_PType);

        typeLabel.setLayoutData(
                new GridData(SWT.RIGHT, SWT.END, false, false));

        typeCombo = new Combo(pouInput, SWT.READ_ONLY | SWT.BORDER);
        GridData data = new GridData(SWT.LEFT, SWT.BEGINNING, false, false);
        typeCombo.setLayoutData(data);
        typeCombo.setItems(pouTypes);
        // The loop selects the item equal to the loaded type; if none matches, nothing is
        // selected.
        for (int i = 0; i < pouTypes.length; i++) {
            if (pouTypes[i].equals(pouType)) {
                typeCombo.select(i);
            }
        }
        typeCombo.addListener(SWT.Selection, listener);



        Label returnTypeLabel = new Label(pouInput, SWT.NONE);
        returnTypeLabel.setText(Messages.PouPropertiesDialog_FRet);
        returnTypeLabel.setLayoutData(
                new GridData(SWT.RIGHT, SWT.END, false, false));

        returnTypeText = new Text(pouInput, SWT.BORDER);

        // add completion
        new ContentProposalBinder(returnTypeText, DataTypeRegistry.getDataTypeNames());

        GridData returnData = new GridData(SWT.LEFT, SWT.BEGINNING, false, false);
        returnData.widthHint = 80;
        returnTypeText.setLayoutData(returnData);
        // Needs loadPou to have run so returnType is set; the field starts enabled only when the
        // loaded type is FUNCTION.
        returnTypeText.setText(returnType);
        returnTypeText.setEnabled("FUNCTION".equals(pouType)); //$NON-NLS-1$
        returnTypeText.addListener(SWT.Modify, listener);

        return pouInput;
    }

    @Override
    protected void okPressed() {
        String prevType = pouType;
        // prevType and prevName come from loadPou; only the return type is guarded against null
        // here.
        String prevDatatype = returnType == null ? "" : returnType; //$NON-NLS-1$
        String prevName = pouName;

        pouType = typeCombo.getText();
        // A type other than FUNCTION clears the return type, so switching a FUNCTION with a return
        // type to another type also counts as a change.
        returnType = pouType.equals("FUNCTION") //$NON-NLS-1$
                ? returnTypeText.getText().trim()
                : ""; //$NON-NLS-1$
        pouName = textField.getText().trim();

        // Example: loaded as FUNCTION returning INT, then confirmed as FUNCTION returning REAL
        // with the same name, gives true through the return-type comparison alone.
        modified = !prevType.equals(pouType) || !prevDatatype.equals(returnType)
                || !pouName.equals(prevName);

        super.okPressed();
    }

    @Override
    public boolean isChanged() {
        // The base flag compares untrimmed text with the untrimmed name set by loadPou, so typing
        // "Motor " over "Motor" reports a change even though pouName stays "Motor".
        return super.isChanged() || modified;
    }

    public String getPouType() {
        return pouType;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getPouName() {
        return pouName;
    }


}
