// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchPart.
package org.eclipse.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;

public interface IWorkbenchPart extends IAdaptable {
	int PROP_TITLE = 1;

	IWorkbenchPartSite getSite();

	String getTitle();

	void createPartControl(Composite parent);

	void setFocus();

	void dispose();

	void addPropertyListener(IPropertyListener listener);
}
