/*
 * A JFace title-area dialog that shows a prompt label and a single-line text field, with optional
 * top and bottom areas that subclasses supply, and hands back the entered text after OK.
 * Subclasses set the title, message and label before the dialog area is built, because
 * createDialogArea applies them at that point. refreshErrorMessage passes the result of
 * validateInput to setErrorMessage, which also enables the OK button only when there is no error.
 * On OK the field text is copied into inputText and compared with the earlier value to set the
 * changed flag. Static helpers build and show a read-only table of node properties.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphiti.NodeState;
import com.garrezo.graphmodel.ECompStatus;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Gnode;

import java.util.Properties;
import java.util.Set;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GenericInputDialog extends TitleAreaDialog {

    /**
     * Holds the initial text before the dialog opens and the accepted text after OK; it is never
     * null, because setInputText and okPressed replace null with an empty string.
     */
    private String inputText = ""; //$NON-NLS-1$
    private String labelText = ""; //$NON-NLS-1$
    /**
     * True only when the most recent OK stored text that differs from the value held just before
     * it.
     */
    private boolean changed = false;

    /**
     * Optional; while it is null, validateInput reports no error.
     */
    protected IInputValidator validator;
    protected Text textField;

    // headline
    protected String title;

    // headline description, with instructions for user
    protected String message;


    public GenericInputDialog(Shell shell) {
        super(shell);
    }

    /**
     * Returns null when the input is valid, otherwise an error message. It reads textField, so it
     * can run only after createInputArea has built the field. Subclasses override it to check
     * further widgets.
     */
    protected String validateInput() {
        if (validator != null) {
            return validator.isValid(textField.getText());
        }
        return null;
    }

    @Override
    protected boolean isResizable() {
        return true;
    }

    @Override
    protected void setShellStyle(int newShellStyle) {
        super.setShellStyle(newShellStyle);
    }

    protected final void refreshErrorMessage() {
        setErrorMessage(validateInput());
    }

    @Override
    public void setErrorMessage(String newErrorMessage) {
        super.setErrorMessage(newErrorMessage);
        Control okButton = getButton(OK);
        if (okButton != null) {
            okButton.setEnabled(newErrorMessage == null);
        }
    }

    @Override
    protected void okPressed() {
        // The old value is kept before it is overwritten so the comparison below works: with
        // "Pump1" loaded, typing "Pump2" sets changed to true, while retyping "Pump1" leaves it
        // false.
        String prev = inputText;
        if (textField != null) {
            inputText = textField.getText();
        } else {
            inputText = ""; //$NON-NLS-1$
        }
        changed = !inputText.equals(prev);
        super.okPressed();
    }

    public void setValidator(IInputValidator validator) {
        this.validator = validator;
    }

    public void setInputText(String input) {
        inputText = (input == null) ? "" : input; //$NON-NLS-1$
    }

    /**
     * The label is trimmed, and null becomes an empty string, in which case the prompt shows only
     * ": ".
     */
    protected void setLabelText(String label) {
        label = (label == null) ? "" : label; //$NON-NLS-1$
        labelText = label.trim();
    }

    protected void setDialogTitle(String dialogTitle) {
        this.title = dialogTitle;
    }

    protected void setDialogMessage(String msg) {
        this.message = msg;
    }

    public String getInputText() {
        return inputText;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Creates and returns the contents of this dialog (except for the button bar).
     *
     * This implementation calls <code>configureContent</code>,
     * <code>createTopArea</code>, <code>createInputArea</code> and <code>createBottomArea</code>.  Subclasses
     * may override these methods to add controls in parent's dialog.
     */
    @Override
    protected Control createDialogArea(final Composite parent) {

        // Runs before setTitle and setMessage so a subclass can still change title or message here
        // and have them applied.
        configureContent();

        setTitle(title);
        setMessage(message);

        Composite content = new Composite(parent, SWT.NONE);

        // The content fills the width with no margins, and its single-column grid stacks the areas
        // below in call order.
        content.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        content.setLayout(layout);
        content.setFont(parent.getFont());

        createTopArea(content);
        createInputArea(content);
        createBottomArea(content);

        Label titleBarSeparator = new Label(content, SWT.HORIZONTAL | SWT.SEPARATOR);
        titleBarSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Applied after every child exists, so all controls created above, including those from
        // subclass areas, get the dialog font.
        applyDialogFont(content);

        return content;
    }

    protected void createTopArea(Composite content) {
        // this is the place for subclass to add an Area at the top
    }

    /**
     * Creates the input area: a prompt label and the text field.
     */
    protected Composite createInputArea(Composite content) {
        Composite result = new Composite(content, SWT.NONE);
        result.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        // Two columns, one prompt and one control per row; subclasses that add controls here fill
        // the same grid, a label followed by its control.
        result.setLayout(new GridLayout(2, false));

        Label promptLabel = new Label(result, SWT.READ_ONLY);
        promptLabel.setText(labelText + ": "); //$NON-NLS-1$
        promptLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.END, true, false));

        textField = new Text(result, SWT.BORDER);
        // The field starts from inputText, so setInputText must be called before the dialog area
        // is created.
        textField.setText(getInputText());

        GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        // Keeps the field at least 80 pixels wide when the dialog shrinks, since the dialog is
        // resizable.
        data.minimumWidth = 80;
        textField.setLayoutData(data);

        textField.addModifyListener(new ModifyTextListener(this));

        return result;
    }

    protected void createBottomArea(Composite content) {
        //  this is the place for subclass to add an Area at the bottom
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        return super.createButtonBar(parent);
    }



    @Override
    public boolean isHelpAvailable() {
        return false; // no help buttons
    }

    /**
     * Keys are localized message strings. The element description and local id are always set,
     * while execution order and compile status are added only when a controller is given and it
     * returns a state for the node's local id. A status equal to ECompStatus.OK is shown as "OK",
     * and any other status uses the enum's toString.
     */
    public static Properties buildNodeProperties(Gnode gnode, DiagramStateController diaStateCtl) {

        Properties properties = new Properties();

        properties.setProperty(Messages.GenericInputDialog_El, ModelUtils.getDescription(gnode));
        properties.setProperty(Messages.GenericInputDialog_LocalId, "" + gnode.getLocalId()); //$NON-NLS-1$
        NodeState nodeState = diaStateCtl != null ? diaStateCtl.getNodeState(gnode.getLocalId()) : null;

        if (nodeState != null) {
            properties.setProperty(Messages.GenericInputDialog_ExecOrd, "" + nodeState.getExecOrder()); //$NON-NLS-1$
            properties.setProperty(Messages.GenericInputDialog_CompStat, nodeState
                    .getCompStatus() == ECompStatus.OK ? "OK" : nodeState.getCompStatus().toString()); //$NON-NLS-1$
        }

        return properties;
    }

    public static void addPropertiesArea(Composite content, Properties properties) {
        // With a null or empty table no title or group is added.
        if (properties == null || properties.isEmpty()) {
            return;
        }

        Label titleLabel = new Label(content, SWT.WRAP);
        titleLabel.setText(Messages.GenericInputDialog_GralProp);
        titleLabel.setLayoutData(new GridData(SWT.CENTER, SWT.END, true, false));

        Composite group = new Composite(content, SWT.BORDER);
        GridLayout layout = new GridLayout(2, false);
        group.setLayout(layout);
        group.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));

        // stringPropertyNames returns a set, so the rows follow that set's iteration order, not
        // the order in which properties were added. Each property gives one row: its name with a
        // colon, then its value.
        Set<String> keys = properties.stringPropertyNames();
        for (String propName : keys) {
            Label l = new Label(group, SWT.NULL);
            l.setText(propName + ": "); //$NON-NLS-1$
            l = new Label(group, SWT.NULL);
            l.setText(properties.getProperty(propName));
        }
    }

    /**
     * This is the place for the subclass to config something.
     */
    protected void configureContent() {
        // subclass can override
    }



}
