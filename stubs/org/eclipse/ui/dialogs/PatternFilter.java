// Stand-in for Eclipse's org.eclipse.ui.dialogs.PatternFilter: keeps the elements whose label contains the pattern
// (ignoring case; * and ? are wildcards) and the parents of such elements.
package org.eclipse.ui.dialogs;

import java.util.regex.Pattern;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class PatternFilter extends ViewerFilter {
	private Pattern pattern;

	public void setPattern(String text) {
		StringBuilder regex = new StringBuilder();
		for (char c : text.toCharArray())
			regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
		pattern = text.isEmpty() ? null : Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (pattern == null)
			return true;
		StructuredViewer v = (StructuredViewer) viewer;
		String label = ((ILabelProvider) v.getLabelProvider()).getText(element);
		// Any substring matches here; Eclipse's PatternFilter by default matches only at the start
		// of the label or of a word.
		if (label != null && pattern.matcher(label).find())
			return true;
		for (Object child : ((ITreeContentProvider) v.getContentProvider()).getChildren(element))
			if (select(viewer, element, child))
				return true;
		return false;
	}
}
