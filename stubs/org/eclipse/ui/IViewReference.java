// Stand-in for Eclipse's org.eclipse.ui.IViewReference.
package org.eclipse.ui;

public interface IViewReference extends IWorkbenchPartReference {
}
