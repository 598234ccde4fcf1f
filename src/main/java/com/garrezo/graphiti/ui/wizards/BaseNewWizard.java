/*
 * Base class for new-resource wizards. init stores the workbench and the launch selection, then
 * calls the subclass hook for the default page image. selectAndReveal finds the views and editors
 * already created on the active page. For each one that accepts a selection, directly or through
 * an adapter, it queues a SelectionRevealTask on the display thread carrying the new resource.
 * Subclasses read the stored selection to decide where to create things.
 */
package com.garrezo.graphiti.ui.wizards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.ISetSelectionTarget;

public abstract class BaseNewWizard extends Wizard implements INewWizard
{


	/**
	 * Set only by init; getWorkbench and the instance selectAndReveal return null or fail until
	 * init has run.
	 */
	private IWorkbench workbench;

	protected IStructuredSelection selection;

	protected BaseNewWizard()
	{

	}

	public IStructuredSelection getSelection()
	{
		return selection;
	}

	public IWorkbench getWorkbench()
	{
		return workbench;
	}

	/**
	 * Order matters: the fields are assigned before the image hook runs, so an override may
	 * already read the workbench and selection.
	 */
	public void init(IWorkbench workbench, IStructuredSelection currentSelection)
	{
		this.workbench = workbench;
		this.selection = currentSelection;

		initializeDefaultPageImageDescriptor();
	}

	protected abstract void initializeDefaultPageImageDescriptor();

	protected void selectAndReveal(IResource newResource)
	{
		selectAndReveal(newResource, getWorkbench().getActiveWorkbenchWindow());
	}

	/**
	 * Returns silently when there is no window, no resource or no active page. In those cases
	 * nothing is selected and no error is raised.
	 */
	public static void selectAndReveal(IResource newResource, IWorkbenchWindow window)
	{


		if (window == null || newResource == null)
		{
			return;
		}

		IWorkbenchPage page = window.getActivePage();
		if (page == null)
		{
			return;
		}

		List parts = new ArrayList();
		IWorkbenchPartReference[] refs = page.getViewReferences();
		for (int i = 0; i < refs.length; i++)
		{
			// getPart(false) does not restore parts that were never instantiated, so lazily
			// restored views and editors are skipped instead of being created here.
			IWorkbenchPart part = refs[i].getPart(false);
			if (part != null)
				parts.add(part);
		}
		refs = page.getEditorReferences();
		for (int i = 0; i < refs.length; i++)
		{
			if (refs[i].getPart(false) != null)
			{
				parts.add(refs[i].getPart(false));
			}
		}

		final ISelection selection = new StructuredSelection(newResource);
		Iterator it = parts.iterator();
		while (it.hasNext())
		{
			Object obj = it.next();
			final ISetSelectionTarget target;
			// A part can be a selection target itself or only expose one through getAdapter; parts
			// offering neither are skipped.
			if (obj instanceof ISetSelectionTarget)
				target = (ISetSelectionTarget) obj;
			else
				target = ((IWorkbenchPart) obj)
						.getAdapter(ISetSelectionTarget.class);

			if (target != null)
			{
				// asyncExec defers each reveal to the UI thread's event loop, so it runs after the
				// current call returns rather than inside it.
				window.getShell().getDisplay()
						.asyncExec(new SelectionRevealTask(target, selection));
			}
		}
	}
}
