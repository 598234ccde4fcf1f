// Stand-in for Eclipse's org.eclipse.ui.ide.IDE: opens a file in the editor registered for its extension.
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.part.FileEditorInput;

public final class IDE {
	private IDE() {
	}

	public static IEditorPart openEditor(IWorkbenchPage page, IFile input, boolean activate) throws PartInitException {
		// Only extensions are matched, whereas Eclipse would fall back to a default editor.
		String editorId = ((Workbench) PlatformUI.getWorkbench()).findEditorId(input.getName());
		if (editorId == null)
			throw new PartInitException("No editor is registered for " + input.getName());
		return page.openEditor(new FileEditorInput(input), editorId, activate);
	}
}
