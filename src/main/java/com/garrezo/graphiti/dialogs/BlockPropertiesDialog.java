/*
 * Extends the element properties dialog for ladder blocks with an optional EN/ENO checkbox.
 * loadElement reads whether the block shows EN/ENO and whether the box may be toggled.
 * createInputArea draws the checkbox only when that value was loaded. okPressed reads the box back
 * and records whether it moved, and isChanged folds that into the base dialog's change flag.
 * loadElement must run before the controls are built, since the checkbox depends on the loaded
 * value.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Diseño de propiedades para un bloque.
 */
public class BlockPropertiesDialog extends ElementPropertiesDialog 
{

    /**
     * Null means no value was loaded, so no checkbox is drawn and okPressed skips reading it.
     */
    private Boolean enEnoVisible;
    private boolean enEnoEnabled = true;
    private Button enEnoButton;
	private boolean enEnoChanged = false;

    public BlockPropertiesDialog(Shell parentShell, String title, String msg) 
    {
    	super(parentShell);
        setDialogTitle(title);
        setDialogMessage(msg);
	}

	@Override
    protected Composite createInputArea(Composite parent) 
    {
        Composite area = super.createInputArea(parent);

        if(enEnoVisible != null)
        {
	        enEnoButton = new Button(area, SWT.CHECK);
	        enEnoButton.setSelection(enEnoVisible);
	        enEnoButton.setEnabled(enEnoEnabled);
	        enEnoButton.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
	        Label enEnoText = new Label(area, SWT.NONE);
	        enEnoText.setText(Messages.BlockPropertiesDialog_InclEnEno);
        }
        
        return area;
    }
    
	@Override
	protected void okPressed()
	{
		Boolean prevEnEnoVisible;
		prevEnEnoVisible = enEnoVisible;
		enEnoChanged = false;
		
		// The button is read only when it was created; with null the state stays null and counts
		// as unchanged.
		if(prevEnEnoVisible != null)
		{
			enEnoVisible = enEnoButton.getSelection();
			enEnoChanged = enEnoVisible != prevEnEnoVisible;
		}

		super.okPressed();
	}
    
	/**
	 * Devuelve true si se encontraron cambios al hacer OK en el diálogo
	 */
	@Override
	public boolean isChanged()
	{
		if(!super.isChanged() && !enEnoChanged)
    		return false;

    	return true;
	}

	public Boolean getEnEnoVisible() 
	{
		return enEnoVisible;
	}

	@Override
	public void loadElement(Gnode node, DiagramStateController cntl) 
	{
		super.loadElement(node, cntl);
		enEnoVisible = ModelUtils.blockHasEnEnoVisible((Block)node);
		enEnoEnabled = !ModelUtils.blockUsesEnEno((Block)node, node.getWorksheet().getPou());
	}

}
