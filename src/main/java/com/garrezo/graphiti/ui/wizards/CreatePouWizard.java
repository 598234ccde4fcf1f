/*
 * Wizard that creates a POU file from the single CreatePouWizardPage. performFinish resolves the
 * target project from the first selected element and picks the file extension from the chosen
 * language. It refuses to overwrite an existing file, then branches. Textual languages get
 * generated source text written directly. Graphical languages get an EMF model built in a blank
 * diagram resource, saved, and opened in the diagram editor. The return value tells the dialog
 * whether to close: false keeps it open after an error dialog.
 */
package com.garrezo.graphiti.ui.wizards;

import com.garrezo.core.ConnPointException;
import com.garrezo.graphiti.GebDiagramEditorInput;
import com.garrezo.graphiti.GebGraphitiPlugin;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;
import com.garrezo.ide.Dialogs;
import com.garrezo.iec61131.PouTextGenerator;
import com.garrezo.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;

public class CreatePouWizard extends BaseNewWizard
{

	@Override
	public void addPages()
	{
		super.addPages();
		addPage(new CreatePouWizardPage(CreatePouWizardPage.PAGE_NAME));
	}

	@Override
	protected void initializeDefaultPageImageDescriptor()
	{
	}

	@Override
	public boolean canFinish()
	{
		return super.canFinish();
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
		super.init(workbench, selection);
		setWindowTitle(com.garrezo.graphiti.misc.Messages.CreatePouWizard_CreatenewPou);
	}

	/**
	 * Reads all values from the page looked up by PAGE_NAME, so addPages must have registered it
	 * under that name.
	 */
	public boolean performFinish()
	{
		CreatePouWizardPage cpw = (CreatePouWizardPage) getPage(CreatePouWizardPage.PAGE_NAME);
		String pouName = cpw.getPouName();

		IProject proj = null;
		IContainer folder = null;
		// A project in the selection is used as is. Any other resource contributes its project,
		// and anything else leaves proj null. An empty selection yields a null first element and
		// ends in the no-project error.
		Object selObj = getSelection().getFirstElement();
		if (selObj instanceof IProject)
		{
			proj = (IProject) selObj;
		}
		else if (selObj instanceof IResource)
		{
			proj = ((IResource) selObj).getProject();
		}
		if (proj == null || !proj.isAccessible())
		{
			String msg = com.garrezo.graphiti.misc.Messages.CreateDiagramWizard_NoProjectFoundError;
			Status status = new Status(IStatus.ERROR, GebGraphitiPlugin.getID(), msg);
			ErrorDialog.openError(getShell(),
					com.garrezo.graphiti.misc.Messages.CreateDiagramWizard_NoProjectFoundErrorTitle, null,
					status);
			return false;
		}
		// folder is never assigned above, so the file is always created at the project root.
		if (folder == null)
		{
			folder = proj;

		}
		boolean graphical = cpw.getPouLanguage().isGraphical();
		// A graphical language always gets the fbd extension. Otherwise the enum name is
		// lower-cased, so a constant ST with name Motor gives Motor.st.
		String extension = graphical ? "fbd" : cpw.getPouLanguage().toString().toLowerCase();
		IFile pouFile = folder.getFile(new Path(pouName + "." + extension));
		// Checked before any branch writes, so an existing file is never replaced; the dialog
		// stays open for a new name.
		if (pouFile.exists())
		{
			String title = com.garrezo.graphiti.misc.Messages.CreatePouWizard_DupFile;
			String msg = com.garrezo.graphiti.misc.Messages.CreatePouWizard_CannotCreate
					+ pouFile.getRawLocationURI();
			Dialogs.show(title, msg, com.garrezo.graphiti.misc.Messages.CreatePouWizard_FileExists);
			return false;
		}

		if (graphical)
		{
			return finishGraphical(cpw.getPouName(), cpw.getPouLanguage(), cpw.getPouType(),
					cpw.getReturnType(), pouFile);

		}
		else
		{
			return finishTextual(cpw.getPouName(), cpw.getPouLanguage(), cpw.getPouType(),
					cpw.getReturnType(), pouFile);

		}

	}

	private boolean finishTextual(String pouName, PouLangEnum ple, PouTypeEnum pte, String retType,
			IFile pouFile)
	{
		String text = PouTextGenerator.generate(pouName, ple, pte, retType);
		// Encoded with the shared StringUtil charset so the bytes match what the rest of the code
		// expects when reading the file back.
		ByteArrayInputStream ba = new ByteArrayInputStream(text.getBytes(StringUtil.CHARSET));
		try
		{
			// The true flag forces creation even if the workspace is out of sync with the file
			// system. Any failure here or while opening the editor is shown in an error dialog,
			// and false is returned.
			pouFile.create(ba, true, null);
			// If there is no active page the file is still created and true is returned, just
			// without an open editor.
			IWorkbenchPage page = this.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			if (page != null)
			{
				IDE.openEditor(page, pouFile, true);
			}
			return true;
		}
		catch (Exception e)
		{
			Dialogs.showError(com.garrezo.graphiti.misc.Messages.CreateDiagramWizard_ErrorOccuredTitle,
					String.valueOf(pouFile.getFullPath()), e);
		}
		return false;
	}

	private boolean finishGraphical(String pouName, PouLangEnum ple, PouTypeEnum pte, String retType,
			IFile pouFile)
	{
		final Pou pou = ModelUtils.createPou(pouName, ple, pte, retType);
		final URI uri = GebDiagramEditorInput.convertInputToUri(pouFile);
		// A fresh resource set and editing domain are made per call and disposed below, so nothing
		// is shared with an open editor.
		TransactionalEditingDomain ed = GebDiagramEditorInput.createResourceSetAndEditingDomain(true);
		ed = GebDiagramEditorInput.createBlank(uri, ed);
		ResourceSet resourceSet = ed.getResourceSet();
		// loadOnDemand is false because createBlank has already put the resource for this URI into
		// the set.
		Resource resource = resourceSet.getResource(uri, false);
		// The model change goes through the domain's command stack so it runs inside a write
		// transaction, which a transactional editing domain requires.
		ed.getCommandStack().execute(new PouCreationCommand(this, ed, resource, pou));
		try
		{
			resource.save(Collections.EMPTY_MAP);
		}
		catch (IOException e)
		{
			// The domain is disposed before rethrowing. The unchecked ConnPointException
			// propagates out of performFinish instead of returning false.
			ed.dispose();
			throw new ConnPointException(e);
		}
		ed.dispose();

		String editorId = "com.garrezo.DiagramEditor";
		FileEditorInput fileInput = new FileEditorInput(pouFile);
		try
		{
			// The editor is opened by id on the file input, so it reloads the just-saved resource
			// itself.
			PlatformUI
					.getWorkbench()
					.getActiveWorkbenchWindow()
					.getActivePage()
					.openEditor(fileInput, editorId);
			return true;
		}
		catch (PartInitException e)
		{
			String msg = com.garrezo.graphiti.misc.Messages.CreateDiagramWizard_OpeningEditorError;
			Status status = new Status(IStatus.ERROR, GebGraphitiPlugin.getID(), msg, e);
			ErrorDialog.openError(
					getShell(),
					com.garrezo.graphiti.misc.Messages.CreateDiagramWizard_ErrorOccuredTitle,
					null,
					status);
			return false;
		}
	}


	public static URI getURIforDiagram(IFile pouFile)
	{

		String diagramPath = pouFile.getFullPath().toString() + "diag";
		URI diagramURI = URI.createPlatformResourceURI(diagramPath, true);
		return diagramURI;
	}

	private String getEditorExtension(IEditorDescriptor editor)
	{
		return "fbd";
	}

}
