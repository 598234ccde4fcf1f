/*
 * Records one table-cell edit against a pou variable inside an EMF transaction. The column is
 * copied from the owning editing support when the command is built. At execution time the variable
 * is looked up again by name, and the column picks which attribute changes. Every early return
 * leaves statusMessage set, so callers read it after execution to see whether the edit was
 * applied.
 */
package com.garrezo.graphiti;

import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.iec61131.variable.IdentifierValidator;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Applies an edited cell value to the matching variable of the pou.
 * The outcome is left in statusMessage (empty on success).
 */
class VarSpecEditCommand extends RecordingCommand {
	private final Pou pou;
	private final VarSpec varSpec;
	private final Object value;
	private final int column;
	/**
	 * Starts as "not done", so the message stays set when execution ends before the final line,
	 * for example when the variable is gone.
	 */
	String statusMessage = Messages.LadderVariablesView_NotDone;
	final VariableEditingSupport owner;

	public VarSpecEditCommand(VariableEditingSupport owner, TransactionalEditingDomain domain, Pou pou, VarSpec varSpec, Object value) {
		super(domain);
		this.owner = owner;
		this.pou = pou;
		this.varSpec = varSpec;
		// Copied now, so a later change to the owner's column does not affect this command.
		this.column = owner.column;
		this.value = value;
	}
	
	@Override
	protected void doExecute() {
		// Resolves the variable currently in the pou by its original name instead of trusting the
		// captured VarSpec.
		VarSpec element = ModelUtils.getVarByName(pou, varSpec.getName());
		if (element == null) {
			// user probably removed element before he finished the editing
			com.garrezo.ide.Dialogs.showMessage(Messages.LadderVariablesView_VarNotFound,
					Messages.LadderVariablesView_InvalidVarName, "");
			return;
		}
		switch (column) {
		case 0:
			String name = String.valueOf(value).trim();
			if (!IdentifierValidator.isValid(name, false)) {
				statusMessage = Messages.LadderVariablesView_InvalidName;
				return;
			}
			// An unchanged name skips the duplicate check, so renaming a variable to itself is not
			// rejected.
			if (!name.equals(element.getName())) {
				if (ModelUtils.getVarByName(pou, name) != null) {
					statusMessage = Messages.LadderVariablesView_BadName;
					return;
				}
				element.setName(name);
			}
			break;
		case 1:
			try {
				String dataType = String.valueOf(value).trim();
				if (!dataType.equals(element.getDatatype()))
					element.setDatatype(dataType);
			} catch (Exception e) {
				statusMessage = "error setting value col " + column + " element: " + varSpec + " value: " + value + " " + e.toString();
				return;
			}
			break;
		case 2:
			try {
				// A value that is not a String throws ClassCastException. It is caught here and
				// reported through statusMessage.
				element.setType((String) value);
			} catch (Exception e) {
				statusMessage = "error setting value col " + column + " element: " + varSpec + " value: " + value + " " + e.toString();
				return;
			}
			break;
		case 3:
			try {
				String attr = (String) value;
				// The attribute is exclusive. "CONSTANT" sets constant and clears retain, "RETAIN"
				// does the opposite, and any other string clears both.
				element.setConstant("CONSTANT".equals(attr));
				element.setRetain("RETAIN".equals(attr));
			} catch (Exception e) {
				statusMessage = "error setting value col " + column + " element: " + varSpec + " value: " + value + " " + e.toString();
				return;
			}
			break;
		case 4:
			element.setInit(String.valueOf(value).trim());
			break;
		case 5:
			element.setAt(String.valueOf(value).trim());
			break;
		case 6:
			element.setComment(String.valueOf(value).trim());
			break;
		}
		// Reached only when no branch returned early. A column number outside 0 to 6 also ends
		// here, with no change made.
		statusMessage = "";
	} // doExecute()
	
}
