// Stand-in for Eclipse's org.eclipse.ui.dialogs.FilteredTree: a filter text above a tree viewer; what is typed
// filters the tree through the PatternFilter.
package org.eclipse.ui.dialogs;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class FilteredTree extends Composite {
	private final TreeViewer viewer;

	public FilteredTree(Composite parent, int treeStyle, PatternFilter filter, boolean useNewLook, boolean useFastHashLookup) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
		Text text = new Text(this, SWT.SEARCH | SWT.ICON_CANCEL);
		text.setMessage("type filter text");
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		viewer = new TreeViewer(this, treeStyle | SWT.BORDER);
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setUseHashlookup(useFastHashLookup);
		viewer.addFilter(filter);
		// Every keystroke refilters at once here; Eclipse's FilteredTree refreshes only after a
		// short pause in typing.
		text.addModifyListener(e -> {
			filter.setPattern(text.getText());
			viewer.refresh(false);
			if (!text.getText().isEmpty())
				viewer.expandAll();
		});
	}

	public TreeViewer getViewer() {
		return viewer;
	}
}
