// Stand-in for Graphiti's GraphitiUi: the layout service, measuring with SWT on the default display, and the diagram
// type providers (declared in plugin.xml in Eclipse).
package org.eclipse.graphiti.ui.services;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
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

	private static final Map<String, Supplier<? extends IDiagramTypeProvider>> DIAGRAM_TYPE_PROVIDERS = new HashMap<>();

	/** Declares a diagram type provider: editors whose input has this provider id make theirs with factory. */
	public static void registerDiagramTypeProvider(String providerId, Supplier<? extends IDiagramTypeProvider> factory) {
		DIAGRAM_TYPE_PROVIDERS.put(providerId, factory);
	}

	/** A new diagram type provider of the registered id. */
	public static IDiagramTypeProvider createDiagramTypeProvider(String providerId) {
		return Objects.requireNonNull(DIAGRAM_TYPE_PROVIDERS.get(providerId), "No diagram type provider " + providerId).get();
	}
}
