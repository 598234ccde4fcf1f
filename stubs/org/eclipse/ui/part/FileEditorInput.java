// Stand-in for Eclipse's org.eclipse.ui.part.FileEditorInput: an editor input on a workspace file.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;

public class FileEditorInput implements IEditorInput {
	private final IFile file;

	public FileEditorInput(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Only the file itself adapts, whereas Eclipse also consults the adapter manager.
		return adapter.isInstance(file) ? adapter.cast(file) : null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FileEditorInput && file.equals(((FileEditorInput) o).file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
