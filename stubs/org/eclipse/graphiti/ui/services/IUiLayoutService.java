// Stand-in for Graphiti's IUiLayoutService.
package org.eclipse.graphiti.ui.services;

import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.mm.algorithms.styles.Font;

public interface IUiLayoutService {
	/** The pixel size of text drawn in font (SWT font metrics). */
	IDimension calculateTextSize(String text, Font font);
}
