/*
 * Supplies the contact variant of the shared coil/contact properties dialog: its title, prompt and
 * type-label text from Messages, plus four contact codes paired by index with their display
 * labels.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.swt.widgets.Shell;

/**
 * Diseño de propiedades para un contacto. 
 */
public class ContactPropertiesDialog extends CoilContactPropertiesDialog {
	/**
	 * Kept index-aligned with CONTACT_LABELS, so " " (index 0) means normally open and "/" means
	 * normally closed.
	 */
	private static final String[] CONTACT_CODES = {" ","/","P", "N"};
	private static final String[] CONTACT_LABELS = {"Normally open contact","(/) Normally closed contact",
			"(P) Positive transition-sensing contact","(N) Negative transition-sensing contact"};

    public ContactPropertiesDialog(Shell parentShell) 
    {
    	super(parentShell, Messages.ContactPropertiesDialog_ContactProps, Messages.ContactPropertiesDialog_SetContProps);
	}


	@Override
	protected String getTypeLabel() {
		return Messages.ContactPropertiesDialog_ContactType;
	}

	@Override
	protected String[] getCodes() {
		return CONTACT_CODES;
	}

	@Override
	protected String[] getLabels() {
		return CONTACT_LABELS;
	}

}
