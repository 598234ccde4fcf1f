// Stand-in for Eclipse's org.eclipse.ui.part.WorkbenchPart: base of views and editors (site, title, property events).
package org.eclipse.ui.part;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

public abstract class WorkbenchPart implements IWorkbenchPart {
	private IWorkbenchPartSite site;
	private String partName = "";
	private final List<IPropertyListener> listeners = new ArrayList<>();

	@Override
	public IWorkbenchPartSite getSite() {
		return site;
	}

	protected void setSite(IWorkbenchPartSite site) {
		this.site = site;
	}

	@Override
	public String getTitle() {
		return partName;
	}

	protected void setPartName(String partName) {
		this.partName = partName;
		// Eclipse fires PROP_PART_NAME as well; only PROP_TITLE here.
		firePropertyChange(PROP_TITLE);
	}

	@Override
	public void addPropertyListener(IPropertyListener listener) {
		listeners.add(listener);
	}

	/** Tells the page (PROP_TITLE, IEditorPart.PROP_DIRTY, IEditorPart.PROP_INPUT: partInputChanged). */
	protected void firePropertyChange(int propId) {
		for (IPropertyListener l : listeners)
			l.propertyChanged(this, propId);
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Always null; Eclipse's WorkbenchPart asks the platform's adapter manager.
		return null;
	}

	@Override
	public void dispose() {
	}
}
