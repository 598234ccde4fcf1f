// Stand-in for Eclipse's org.eclipse.ui.IPropertyListener.
package org.eclipse.ui;

public interface IPropertyListener {
	void propertyChanged(Object source, int propId);
}
