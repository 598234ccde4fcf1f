/*
 * Command handler whose execute stores the active workbench window and then calls test3; the other
 * methods work on the current GebDiagramEditor. test1 adds or trims the inputs of a selected block
 * through AddBlockCommand, or dumps the diagram when nothing suitable is selected. test2 opens the
 * block chooser. helloWorld and test2 read the window field, so they depend on execute having set
 * it first.
 */
package com.garrezo.graphiti.handlers;

import com.garrezo.graphiti.GebDiagramEditor;
import com.garrezo.graphiti.PouSelectionProvider;
import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphiti.dialogs.ChooseBlockDialog;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.ide.GebPlugin;
import com.garrezo.ide.Dialogs;
import com.garrezo.util.Logger;

import java.io.PrintStream;
import java.util.Collections;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handlers implement the function triggered by a command. They are declared
 * using the 'handlers' extension point. For menu entries and context
 * menu entries 'commands' are to be declared where handlers connect
 * to them.
 * 
 * @see org.eclipse.core.commands.IHandler
 * @see org.eclipse.core.commands.AbstractHandler
 */
public class SampleHandler extends AbstractHandler {

	/**
	 * Set by execute; null until the first command invocation.
	 */
	IWorkbenchWindow window;
	/**
	 * the command has been executed, so extract extract the needed information
	 * from the application context.
	 */
	public Object execute(ExecutionEvent event) {
		window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		
		test3();
		
		return null;
	}
	public void helloWorld() {
		MessageDialog.openInformation(
				window.getShell(),
				"Graphiti",
				"Hello world");

	}
	
	/**
	 * Serializes the whole resource holding the current diagram to standard output; the info
	 * dialog appears before the save, and save failures are only printed as a stack trace. A
	 * current editor must exist, since its result is dereferenced directly.
	 */
	private void dumpDiagram() {
		
		GebDiagramEditor currentEditor = GebDiagramEditor.getCurrentEditor();
		Diagram dia = currentEditor.getDiagram();
		Dialogs.showInfo("Debug info", "Diagram dumped to console", "");
		Resource resource = dia.eResource();
		PrintStream out = System.out;
		try {
			resource.save(out, Collections.EMPTY_MAP);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
	public void test1() {
		
		GebDiagramEditor currentEditor = GebDiagramEditor.getCurrentEditor();
		// Needs a non-empty selection whose first element is not the Diagram itself; otherwise the
		// diagram is dumped instead.
		if ( currentEditor.getSelectedPictogramElements().length != 0 
				&& !(currentEditor.getSelectedPictogramElements()[0] instanceof Diagram)) {
			Shape shape = (Shape) currentEditor.getSelectedPictogramElements()[0];
			// The first selected element is assumed to be a Shape linked to a Block; any other
			// kind makes the casts fail.
			Block extensible = (Block) Graphiti.getLinkService()
					.getBusinessObjectForLinkedPictogramElement(shape);
			Diagram diagram = currentEditor.getDiagram();
			TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(diagram);
			IFeatureProvider fp = currentEditor.getDiagramBehavior()
					.getDiagramTypeProvider().getFeatureProvider();
			LadderDiagramUtil layouter = new LadderDiagramUtil((LadderFeatureProvider)fp);
			// Fewer than six inputs chooses adding one: a block with 5 inputs gets an extra input,
			// while one with 6 or more goes to trimInputs with 1 passed.
			boolean few = extensible.getConnsIn().size() < 6;
			
			// The node's container shape is passed along because both layouter calls take the
			// block together with its shape.
			ContainerShape container = LadderDiagramUtil.findNodeShape(extensible, diagram);
			// Executing on the diagram's command stack runs the change inside a transaction of
			// that editing domain.
			domain.getCommandStack().execute(
					new AddBlockCommand(this,domain, few, layouter, extensible, container));
			
			Logger.log("added extensible: ");
			
		} else {
			dumpDiagram();
		}
	}
	/**
	 * Renames a node by running ChangeNodeNameCommand on the command stack of the diagram's
	 * editing domain.
	 */
	private void changeNodeName(Diagram diagram, Gnode gnode, String newName) {
		TransactionalEditingDomain editingDomain = TransactionUtil.getEditingDomain(diagram);
		CommandStack stack = editingDomain.getCommandStack();
		stack.execute(new ChangeNodeNameCommand(this,editingDomain, gnode, newName));
	}
	public void test2() {
		//opens the block chooser dialog
		
		PouSelectionProvider pp = new PouSelectionProvider(GebPlugin.getIdeManager().getLibraryManager(), Dialogs.getCurrentProject().getName());
		// Uses the shell of the window stored by execute, with a provider built from the library
		// manager and the current project's name.
		ChooseBlockDialog dialog = ChooseBlockDialog.openChooser(window.getShell(), pp, "");
		
		int ret = dialog.open();
		// Only an OK close logs the chosen spec; any other result does nothing.
		if( ret == Window.OK) {
			Logger.log("dialog closed: ok="+ret+" result="+dialog.getSpec());
		}
	}
	
	public void test3() {
	}
}
