package com.garrezo.graphiti.dialogs;

import com.garrezo.graphmodel.ModelUtils;

import org.eclipse.jface.dialogs.IInputValidator;

class ElementNameValidator implements IInputValidator {
    
    final ElementPropertiesDialog ins;

    ElementNameValidator(ElementPropertiesDialog yoDialog) {
        ins = yoDialog;
    }

    @Override
    public String isValid(String value) 
    {
        if(value.length() == 0)
        	return ins.nameRequired ? Messages.ElementPropertiesDialog2_YoMustFill : null;
        
        if(!ModelUtils.isValidNameForNode(ins.node.getClass(),value.trim()))
            return Messages.ElementPropertiesDialog2_InvalidName;
        
        return null;
    }
}
