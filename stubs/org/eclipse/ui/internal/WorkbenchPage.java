// Stand-in for Eclipse's workbench page: shows editors and views as tabs of the window, tracks the active part and
// the active editor, and tells the part listeners.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorMatchingStrategy;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;

class WorkbenchPage implements IWorkbenchPage {
	private final WorkbenchWindow window;
	private final Workbench workbench;
	private final List<PartSite> parts = new ArrayList<>();
	private final List<IPartListener2> listeners = new CopyOnWriteArrayList<>();
	private IWorkbenchPart activePart;
	private IEditorPart activeEditor;

	WorkbenchPage(WorkbenchWindow window, Workbench workbench) {
		this.window = window;
		this.workbench = workbench;
		for (CTabFolder folder : new CTabFolder[] { window.editorArea, window.viewArea }) {
			folder.addListener(SWT.Selection, e -> activate((IWorkbenchPart) e.item.getData()));
			folder.addCTabFolder2Listener(CTabFolder2Listener.closeAdapter(e -> {
				e.doit = false;
				IWorkbenchPart part = (IWorkbenchPart) e.item.getData();
				if (part instanceof IEditorPart)
					closeEditor((IEditorPart) part, true);
				else
					close(site(part));
			}));
		}
	}

	private static PartSite site(IWorkbenchPart part) {
		return (PartSite) part.getSite();
	}

	private void fire(PartSite site, BiConsumer<IPartListener2, IWorkbenchPartReference> event) {
		for (IPartListener2 l : listeners)
			event.accept(l, site);
	}

	@Override
	public IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException {
		return openEditor(input, editorId, true);
	}

	@Override
	public IEditorPart openEditor(IEditorInput input, String editorId, boolean activate) throws PartInitException {
		Workbench.EditorType type = workbench.editors.get(editorId);
		if (type == null)
			throw new PartInitException("No editor is registered with the id " + editorId);
		IEditorMatchingStrategy strategy = type.matchingStrategy();
		for (PartSite s : parts)
			if (s.id.equals(editorId) && (strategy != null ? strategy.matches(s, input) : input.equals(s.getEditorInput()))) {
				if (activate)
					activate(s.part);
				return (IEditorPart) s.part;
			}
		IEditorPart editor = type.factory().get();
		PartSite site = new PartSite(editorId, input.getName(), window);
		editor.init(site, input);
		open(site, editor, window.editorArea);
		if (activate)
			activate(editor);
		return editor;
	}

	@Override
	public IViewPart showView(String viewId) throws PartInitException {
		IViewPart view = findView(viewId);
		if (view == null) {
			Workbench.ViewType type = workbench.views.get(viewId);
			if (type == null)
				throw new PartInitException("No view is registered with the id " + viewId);
			view = type.factory().get();
			PartSite site = new PartSite(viewId, type.name(), window);
			view.init(site);
			open(site, view, window.viewArea);
		}
		activate(view);
		return view;
	}

	/** Makes the part's tab and control, then calls partOpened and partVisible. */
	private void open(PartSite site, IWorkbenchPart part, CTabFolder folder) {
		site.part = part;
		site.item = new CTabItem(folder, SWT.CLOSE);
		site.item.setData(part);
		Composite area = new Composite(folder, SWT.NONE);
		area.setLayout(new FillLayout());
		site.item.setControl(area);
		part.createPartControl(area);
		area.addListener(SWT.Activate, e -> activate(part));
		part.addPropertyListener((source, propId) -> {
			if (propId == IEditorPart.PROP_INPUT)
				fire(site, IPartListener2::partInputChanged);
			updateTab(site);
		});
		updateTab(site);
		parts.add(site);
		fire(site, IPartListener2::partOpened);
		folder.setSelection(site.item);
		fire(site, IPartListener2::partVisible);
	}

	private static String title(PartSite site) {
		return site.part.getTitle().isEmpty() ? site.name : site.part.getTitle();
	}

	private static void updateTab(PartSite site) {
		boolean dirty = site.part instanceof IEditorPart && ((IEditorPart) site.part).isDirty();
		site.item.setText(dirty ? "*" + title(site) : title(site));
	}

	@Override
	public void activate(IWorkbenchPart part) {
		if (part == activePart)
			return;
		if (activePart != null)
			fire(site(activePart), IPartListener2::partDeactivated);
		activePart = part;
		if (part instanceof IEditorPart)
			activeEditor = (IEditorPart) part;
		PartSite site = site(part);
		if (site.item.getParent().getSelection() != site.item) {
			site.item.getParent().setSelection(site.item);
			fire(site, IPartListener2::partBroughtToTop);
		}
		fire(site, IPartListener2::partActivated);
		part.setFocus();
	}

	@Override
	public boolean closeEditor(IEditorPart editor, boolean save) {
		// The question here has only Yes and No, so closing cannot be cancelled; Eclipse's Save
		// Resource prompt also offers Cancel, which keeps the editor open.
		if (save && editor.isDirty()
				&& MessageDialog.openQuestion(window.shell, "Save Resource", "'" + title(site(editor)) + "' has been modified. Save changes?"))
			editor.doSave(null);
		if (!parts.contains(site(editor)))
			return false; // closed meanwhile (while the question was open)
		close(site(editor));
		return true;
	}

	/** Removes the part; the active editor is the last open one by the time partClosed is called. */
	private void close(PartSite site) {
		parts.remove(site);
		if (activePart == site.part) {
			fire(site, IPartListener2::partDeactivated);
			activePart = null;
		}
		// The next active editor is the last one opened here, whichever was used more recently;
		// Eclipse follows the order of activation.
		if (activeEditor == site.part) {
			activeEditor = null;
			for (PartSite s : parts)
				if (s.part instanceof IEditorPart)
					activeEditor = (IEditorPart) s.part;
		}
		fire(site, IPartListener2::partClosed);
		site.part.dispose();
		site.item.getControl().dispose();
		site.item.dispose();
		if (activePart == null && activeEditor != null)
			activate(activeEditor);
	}

	@Override
	public IViewPart findView(String viewId) {
		// Editors are matched by id too, unlike Eclipse's findView, which looks only at views.
		for (PartSite s : parts)
			if (s.id.equals(viewId))
				return (IViewPart) s.part;
		return null;
	}

	@Override
	public IViewReference[] getViewReferences() {
		return parts.stream().filter(s -> s.part instanceof IViewPart).toArray(IViewReference[]::new);
	}

	@Override
	public IEditorReference[] getEditorReferences() {
		return parts.stream().filter(s -> s.part instanceof IEditorPart).toArray(IEditorReference[]::new);
	}

	@Override
	public IEditorPart getActiveEditor() {
		return activeEditor;
	}

	@Override
	public IWorkbenchPart getActivePart() {
		return activePart;
	}

	@Override
	public ISelection getSelection() {
		ISelectionProvider provider = activePart == null ? null : activePart.getSite().getSelectionProvider();
		return provider == null ? StructuredSelection.EMPTY : provider.getSelection();
	}

	@Override
	public void addPartListener(IPartListener2 listener) {
		listeners.add(listener);
	}

	@Override
	public void removePartListener(IPartListener2 listener) {
		listeners.remove(listener);
	}
}
