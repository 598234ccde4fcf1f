// Stand-in for Graphiti's GraphitiUi: the layout service, measuring with SWT on the default display.
package org.eclipse.graphiti.ui.services;

import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

public class GraphitiUi {
	private record Size(int getWidth, int getHeight) implements IDimension {
	}

	private static final IUiLayoutService LAYOUT_SERVICE = (text, font) -> {
		Display display = Display.getDefault();
		Font swtFont = new Font(display, font.getName(), font.getSize(),
				(font.isBold() ? SWT.BOLD : SWT.NORMAL) | (font.isItalic() ? SWT.ITALIC : SWT.NORMAL));
		GC gc = new GC(display);
		try {
			gc.setFont(swtFont);
			Point p = gc.textExtent(text);
			return new Size(p.x, p.y);
		} finally {
			gc.dispose();
			swtFont.dispose();
		}
	};

	public static IUiLayoutService getUiLayoutService() {
		return LAYOUT_SERVICE;
	}
}
