/*
 * Name check for the element dialog's input field, using the dialog's node class and its
 * nameRequired flag.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphmodel.ModelUtils;

import org.eclipse.jface.dialogs.IInputValidator;

class ElementNameValidator implements IInputValidator {
    
    final ElementPropertiesDialog dialog;

    ElementNameValidator(ElementPropertiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String isValid(String value) 
    {
        if(value.length() == 0)
        	return dialog.nameRequired ? Messages.ElementPropertiesDialog2_YoMustFill : null;
        
        // A value of only spaces passes the empty test and is judged by its trimmed form.
        if(!ModelUtils.isValidNameForNode(dialog.node.getClass(),value.trim()))
            return Messages.ElementPropertiesDialog2_InvalidName;
        
        return null;
    }
}
