// Stand-in for Eclipse's org.eclipse.ui.part.ViewPart.
package org.eclipse.ui.part;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public abstract class ViewPart extends WorkbenchPart implements IViewPart {
	@Override
	public void init(IViewSite site) throws PartInitException {
		setSite(site);
	}
}
