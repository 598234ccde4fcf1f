// Stand-in for Eclipse's org.eclipse.ui.IEditorDescriptor (named only as a parameter type).
package org.eclipse.ui;

public interface IEditorDescriptor {
}
