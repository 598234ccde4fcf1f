/*
 * Validates a label typed for a ladder node, accepting it only when ModelUtils allows the name for
 * that node's runtime class.
 */
package com.garrezo.graphiti.dialogs;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Gnode;

import org.eclipse.jface.dialogs.IInputValidator;

class EnterLabelValidator implements IInputValidator {
    
    private final Gnode node;

    EnterLabelValidator(Gnode node) {
        this.node = node;
    }

    @Override
    public String isValid(String value) {
    	// JFace disables OK for any non-null result, so an empty string blocks empty input without
    	// showing error text.
    	if (value.equals(""))
    		return "";
        if(!ModelUtils.isValidNameForNode(node.getClass(),value))
            return Messages.EnterLabelDialog_InvalidName;
        return null;
    }
}
