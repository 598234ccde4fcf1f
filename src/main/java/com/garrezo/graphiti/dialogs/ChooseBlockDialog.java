/*
 * Tree dialog for picking one POU to insert as a block, with a filter box and F1 help. openChooser
 * wires a PouSelectionProvider in as label provider, content provider, input and validator, and
 * may preselect a node. create installs a display-wide key filter that close removes, and
 * configureShell adds a help listener; F1 reaches showHelp, which opens the help anchor for the
 * selected node. getSpec returns the chosen POU after OK.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphiti.PouSelectionProvider;
import com.garrezo.graphiti.PouTreeNode;
import com.garrezo.iec61131.scopes.PouSpecification;
import com.garrezo.util.Logger;
import com.garrezo.util.StringUtil;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 * Dialog para seleccionar un bloque a insertar.
 */
public class ChooseBlockDialog extends ElementTreeSelectionDialog {

	private Listener keyFilter;

  	/**
  	 * Método de apertura del diálogo.
  	 */
    public static ChooseBlockDialog openChooser(final Shell parent,final PouSelectionProvider provider,final String fcBlocknames)
	{
		final ChooseBlockDialog dlg = new ChooseBlockDialog(parent,provider,provider);
	    dlg.setInput(provider);
	    dlg.setDoubleClickSelects(true);
	    dlg.setAllowMultiple(false);
	    dlg.setValidator(provider);
	    dlg.setEmptyListMessage(Messages.ChooseBlockDialog_NoPous);
	    dlg.setTitle(Messages.ChooseBlockDialog_PouSelec);
	    dlg.setMessage(Messages.ChooseBlockDialog_SelPou2);
	    dlg.setHelpAvailable(false);
	    // Only a non-empty block-name string triggers preselection, and the node looked up comes
	    // from the provider's instance filter; nothing is preselected when no node is found.
	    if(StringUtil.isNotEmpty(fcBlocknames))
	    {
		    PouTreeNode node = provider.findNode(provider.getInstanceFilter());
	    	if(node != null)
	    		dlg.setInitialSelection(node);
	    }
	    return dlg;
	}
   
    public PouSpecification getSpec()
    {
    	try
		{
    		// A null or empty result throws here; the exception is logged and null is returned.
    		PouTreeNode node = (PouTreeNode) getResult()[0];
    		return node.pou;
		}
    	catch(Exception ex)
		{
    		Logger.error("Error ChooseBlockDialog.getSpec:", ex);
		}
    	return null;
    }

    @Override
	public void create() {
		super.create();
        this.keyFilter = new ChooseBlockKeyListener(this);
        // The filter sees every KeyDown on the display, not only this shell, so close must remove
        // it.
        getShell().getDisplay().addFilter(SWT.KeyDown, keyFilter);
	}

	protected void showHelp(Display disp) {
		String filename = null;
		String subjTag = "";
		Object[] res = getResult();
		if(res == null || res.length == 0)
			return;
		
		PouTreeNode node = (PouTreeNode) res[0];
		if(node.scope == null || !node.scope.hasHelp())
			return;
		
		// The anchor is 'f' plus the POU name for a POU node, else 'cat' plus the label with
		// spaces turned into underscores, so label 'Bit Logic' gives '#catBit_Logic' after the
		// scope's help path. A node with neither yields a bare '#'.
		if(node.pou != null)
			subjTag = "f"+node.pou.getName();
		else if(StringUtil.isNotEmpty(node.label))
			subjTag = "cat"+node.label.replaceAll(" ", "_");
		
		filename = node.scope.getHelpPath()+"#"+subjTag;
		PlatformUI.getWorkbench().getHelpSystem().displayHelpResource(filename);
	}

	private ChooseBlockDialog(Shell parentShell, ILabelProvider labelProvider, ITreeContentProvider contentProvider) {
		super(parentShell, labelProvider, contentProvider);
	}

	@Override
    protected void updateOKStatus() {
        super.updateOKStatus();
        
        Object[] res = getResult();
        if(res.length == 1 && res[0] instanceof PouTreeNode)
        {
        	PouSpecification spec = ((PouTreeNode)res[0]).pou;
        }
	}

	@Override
	public boolean close() {
        getShell().getDisplay().removeFilter(SWT.KeyDown, keyFilter);
        return super.close();
	}

	@Override
    protected TreeViewer doCreateTreeViewer(Composite parent, int style) {
		patternFilter = new PatternFilter();
        return new FilteredTree(parent, style | SWT.H_SCROLL | SWT.V_SCROLL, patternFilter, true, false).getViewer();
    }

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.addHelpListener(new ChooseBlockHelpListener(this));
	}
	
	private PatternFilter patternFilter;

}
