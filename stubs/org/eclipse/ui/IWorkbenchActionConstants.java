// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchActionConstants (GEF's GEFActionConstants implements it).
package org.eclipse.ui;

public interface IWorkbenchActionConstants {
}
