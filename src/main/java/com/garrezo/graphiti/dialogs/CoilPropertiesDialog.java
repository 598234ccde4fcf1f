/*
 * Supplies the coil variant of the shared coil/contact properties dialog: its title, prompt and
 * type-label text from Messages, plus six coil codes with matching display labels, aligned by
 * index.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.swt.widgets.Shell;

/**
 * Diseño de propiedades para una bobina. 
 */
public class CoilPropertiesDialog extends CoilContactPropertiesDialog {
	/**
	 * Each code sits at the same index as its label in COIL_LABELS, so index 2 pairs "S" with the
	 * SET coil; the two arrays must stay the same length.
	 */
	private static final String[] COIL_CODES = {" ","/","S","R", "P", "N"};
	private static final String[] COIL_LABELS = {"Normal coil","(/) Negated coil", "(S) SET (latch) coil",
			"(R) RESET (unlatch) coil", "(P) Positive transition-sensing coil",
			"(N) Negative transition-sensing coil"};

    private CoilPropertiesDialog(Shell parentShell, String title, String msg) 
    {
    	super(parentShell,title,msg);
	}

	public CoilPropertiesDialog(Shell parent)
	{
		this(parent, Messages.CoilPropertiesDialog_CoilProps, Messages.CoilPropertiesDialog_SetColProps);
	}


	@Override
	protected String getTypeLabel() {
		return Messages.CoilPropertiesDialog_CoilType;
	}

	@Override
	protected String[] getCodes() {
		return COIL_CODES;
	}

	@Override
	protected String[] getLabels() {
		return COIL_LABELS;
	}

}
