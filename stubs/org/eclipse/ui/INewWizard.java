// Stand-in for Eclipse's org.eclipse.ui.INewWizard (with IWorkbenchWizard).
package org.eclipse.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;

public interface INewWizard extends IWizard {
	/** Called by the host before it opens the wizard in a WizardDialog. */
	void init(IWorkbench workbench, IStructuredSelection selection);
}
