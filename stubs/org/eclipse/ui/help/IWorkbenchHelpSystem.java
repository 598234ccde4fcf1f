// Stand-in for Eclipse's org.eclipse.ui.help.IWorkbenchHelpSystem.
package org.eclipse.ui.help;

public interface IWorkbenchHelpSystem {
	void displayHelpResource(String href);
}
