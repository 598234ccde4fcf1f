// Stand-in for Eclipse's org.eclipse.ui.dialogs.ElementTreeSelectionDialog (with its bases SelectionStatusDialog and
// SelectionDialog): a message, a tree of elements and a status line that the validator fills from the selection.
package org.eclipse.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageLine;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a message, a tree of elements and a status line. Each selection change stores the selected
 * elements as the result and validates them again, and that status decides whether OK is enabled.
 */
public class ElementTreeSelectionDialog extends TrayDialog {
	private final ILabelProvider labelProvider;
	private final ITreeContentProvider contentProvider;
	private Object input;
	private String title;
	private String message = "";
	private String emptyListMessage = "";
	private boolean doubleClickSelects;
	private boolean allowMultiple = true;
	private ISelectionStatusValidator validator;
	private Object[] initialSelection = {};
	private Object[] result;
	private IStatus status = Status.OK_STATUS;
	private TreeViewer viewer;
	private MessageLine statusLine;

	public ElementTreeSelectionDialog(Shell parent, ILabelProvider labelProvider, ITreeContentProvider contentProvider) {
		super(parent);
		this.labelProvider = labelProvider;
		this.contentProvider = contentProvider;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	public void setInput(Object input) {
		this.input = input;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setEmptyListMessage(String message) {
		emptyListMessage = message;
	}

	public void setDoubleClickSelects(boolean doubleClickSelects) {
		this.doubleClickSelects = doubleClickSelects;
	}

	public void setAllowMultiple(boolean allowMultiple) {
		this.allowMultiple = allowMultiple;
	}

	public void setValidator(ISelectionStatusValidator validator) {
		this.validator = validator;
	}

	public void setInitialSelection(Object selection) {
		initialSelection = new Object[] { selection };
	}

	/** The selected elements: set before every updateOKStatus(), null after Cancel. */
	public Object[] getResult() {
		return result;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null)
			shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		new Label(area, SWT.NONE).setText(message);
		viewer = doCreateTreeViewer(area, SWT.BORDER | (allowMultiple ? SWT.MULTI : SWT.SINGLE));
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 400;
		data.heightHint = 300;
		viewer.getControl().setLayoutData(data);
		viewer.setContentProvider(contentProvider);
		viewer.setLabelProvider(labelProvider);
		viewer.setInput(input);
		viewer.addSelectionChangedListener(e -> {
			result = viewer.getStructuredSelection().toArray();
			updateOKStatus();
		});
		viewer.addDoubleClickListener(e -> {
			Object element = viewer.getStructuredSelection().getFirstElement();
			if (doubleClickSelects && status.isOK())
				okPressed();
			else if (element != null)
				viewer.setExpandedState(element, !viewer.getExpandedState(element));
		});
		// The status line sits below the tree in the dialog area. SelectionStatusDialog places it
		// beside the buttons in the button bar.
		statusLine = new MessageLine(area);
		statusLine.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return area;
	}

	protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
		return new TreeViewer(parent, style);
	}

	/** Applies the initial selection, then validates it. */
	@Override
	public void create() {
		super.create();
		viewer.setSelection(new StructuredSelection(initialSelection), true);
		result = viewer.getStructuredSelection().toArray();
		updateOKStatus();
	}

	/** Shows the validator's status of the result (or the empty-list message); OK is enabled unless it is an error. */
	protected void updateOKStatus() {
		if (contentProvider.getElements(input).length == 0)
			status = new Status(IStatus.ERROR, "org.eclipse.ui", emptyListMessage);
		else if (validator != null)
			status = validator.validate(result);
		statusLine.setErrorStatus(status);
		getButton(OK).setEnabled(!status.matches(IStatus.ERROR));
	}

	@Override
	protected void cancelPressed() {
		result = null;
		super.cancelPressed();
	}
}
