// Stand-in for Eclipse's workbench: one window, and the registry of editors and views that Eclipse reads from
// the plug-ins' plugin.xml (here the IDE's start registers them).
package org.eclipse.ui.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.ui.IEditorMatchingStrategy;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

public class Workbench implements IWorkbench {
	record EditorType(Supplier<? extends IEditorPart> factory, IEditorMatchingStrategy matchingStrategy, List<String> extensions) {
	}

	record ViewType(String name, Supplier<? extends IViewPart> factory) {
	}

	final Map<String, EditorType> editors = new HashMap<>();
	final Map<String, ViewType> views = new HashMap<>();
	private WorkbenchWindow window;

	/** An editor: its id, how to make one, its matching strategy (null: inputs are compared) and file extensions. */
	public void registerEditor(String id, Supplier<? extends IEditorPart> factory, IEditorMatchingStrategy matchingStrategy, String... extensions) {
		editors.put(id, new EditorType(factory, matchingStrategy, List.of(extensions)));
	}

	/** A view: its id, its name (the tab text) and how to make one. */
	public void registerView(String id, String name, Supplier<? extends IViewPart> factory) {
		views.put(id, new ViewType(name, factory));
	}

	/** The id of the editor registered for the file name's extension, or null. */
	public String findEditorId(String fileName) {
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
		for (Map.Entry<String, EditorType> e : editors.entrySet())
			if (e.getValue().extensions().contains(extension))
				return e.getKey();
		return null;
	}

	@Override
	public IWorkbenchWindow getActiveWorkbenchWindow() {
		if (window == null)
			window = new WorkbenchWindow(this);
		return window;
	}

	@Override
	public IWorkbenchHelpSystem getHelpSystem() {
		return href -> System.out.println("Help: " + href);
	}

	@Override
	public ISharedImages getSharedImages() {
		return symbolicName -> null;
	}
}
