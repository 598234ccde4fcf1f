// Stand-in for Eclipse's default text editor (org.eclipse.ui.editors.text.TextEditor): the text of a workspace file,
// editable and saved back to it.
package org.eclipse.ui.editors.text;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.FileEditorInput;

public class TextEditor extends EditorPart {
	private StyledText text;
	private boolean dirty;

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	private IFile getFile() {
		return ((FileEditorInput) getEditorInput()).getFile();
	}

	@Override
	public void createPartControl(Composite parent) {
		text = new StyledText(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		text.setFont(JFaceResources.getTextFont());
		// The file is always read and saved as UTF-8 here; Eclipse's text editor uses the file's
		// charset.
		try (InputStream in = getFile().getContents()) {
			text.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			text.setText(e.toString());
		}
		text.addModifyListener(e -> setDirty(true));
	}

	private void setDirty(boolean dirty) {
		if (this.dirty != dirty) {
			this.dirty = dirty;
			firePropertyChange(PROP_DIRTY);
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			getFile().setContents(new ByteArrayInputStream(text.getText().getBytes(StandardCharsets.UTF_8)), true, false, monitor);
			setDirty(false);
		} catch (CoreException e) {
			ErrorDialog.openError(text.getShell(), "Save", null, e.getStatus());
		}
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public void setFocus() {
		text.setFocus();
	}
}
