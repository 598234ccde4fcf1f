// Stand-in for Eclipse's org.eclipse.ui.IWorkbenchPartReference.
package org.eclipse.ui;

public interface IWorkbenchPartReference {
	IWorkbenchPart getPart(boolean restore);

	String getId();
}
