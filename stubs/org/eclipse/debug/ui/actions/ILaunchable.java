// Stand-in for Eclipse's org.eclipse.debug.ui.actions.ILaunchable: marks what can be launched.
package org.eclipse.debug.ui.actions;

public interface ILaunchable {
}
