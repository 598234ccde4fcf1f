/*
 * Base for coil and contact property dialogs that let the user pick the element's type from radio
 * buttons. Subclasses supply parallel label and code arrays. createInputArea builds one radio per
 * label and checks the one whose code equals the loaded type. okPressed copies the checked code
 * back into cType and records whether it differs, and isChanged combines that flag with the base
 * dialog's.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.core.ConnPointException;
import com.garrezo.graphiti.DiagramStateController;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Diseño de propiedades para una bobina o un contacto. 
 */
public abstract class CoilContactPropertiesDialog extends
		ElementPropertiesDialog {
	private boolean cTypeChanged = false;
	private Button[] optionButtons;
	protected String cType;
	protected abstract String[] getCodes();
	protected abstract String getTypeLabel();
	protected abstract String[] getLabels();

    public CoilContactPropertiesDialog(Shell parentShell, String title, String msg) 
    {
    	super(parentShell);
        setDialogTitle(title);
        setDialogMessage(msg);
	}

    @Override
    protected Composite createInputArea(Composite parent) 
    {
        // The base input area is still built on parent; the bordered radio panel is added beside
        // it as a sibling and returned.
        super.createInputArea(parent);
        
        Composite respanel = new Composite(parent, SWT.BORDER);
        respanel.setLayout(new GridLayout());
        GridData layoutData = new GridData(SWT.CENTER, SWT.FILL, true, true);
        respanel.setLayoutData(layoutData);

        Label l = new Label(respanel, SWT.NONE);
        layoutData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        l.setLayoutData(layoutData);
        l.setText(getTypeLabel());
        
        Label sep = new Label(respanel, SWT.SEPARATOR | SWT.HORIZONTAL);
        layoutData = new GridData(GridData.FILL_HORIZONTAL);
        sep.setLayoutData(layoutData);
        
        // getCodes() must have at least as many entries as getLabels(), because code i is read for
        // label i.
        optionButtons = new Button[getLabels().length];
        for(int i = 0; i<optionButtons.length; i++)
        {
        	String lbl = getLabels()[i];
        	Button b =  new Button(respanel,SWT.RADIO);
        	optionButtons[i] = b;
        	b.setText(lbl);
        	b.setSelection(getCodes()[i].equals(cType));
        	b.setData(getCodes()[i]);
        }

        return respanel;
    }
	
	@Override
	protected void okPressed()
	{
		String prevCType = cType;
		
		// The first checked button wins; if none is checked, cType keeps its loaded value and
		// counts as unchanged.
		for(int i = 0; i<optionButtons.length; i++)
		{
			if(optionButtons[i].getSelection())
			{
				cType = getCodes()[i];
				break;
			}
		}

		cTypeChanged = !cType.equals(prevCType);

		super.okPressed();
	}
    
	/**
	 * Devuelve true si se encontraron cambios al hacer OK en el diálogo
	 */
	@Override
	public boolean isChanged()
	{
		if(!super.isChanged() && !cTypeChanged)
    		return false;

    	return true;
	}

	public String getCType() 
	{
		return cType;
	}

	@Override
	public void loadElement(Gnode node, DiagramStateController cntl) 
	{
		super.loadElement(node, cntl);
		// The type is read before the base label text is replaced with the associated-variable
		// caption.
		cType = ((CoilContact)node).getCType();
		if(node instanceof CoilContact)
			setLabelText(Messages.CoilContactPropertiesDialog2_AssocVar);
		else 
			throw new ConnPointException("bad node type");
			
	}

}
