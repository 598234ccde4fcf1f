/*
 * Creates one ladder node of the EClass given at construction. create instantiates the node
 * through LadderFactory. It asks for a name through askName only when the new node's name is
 * blank. It then prepares the node with that name and adds it to the diagram's POU; for coils and
 * contacts it also adds a variable of that name to the POU. The same classifier ID picks the
 * palette image in getCreateImageId and the dialog texts in askName, so a new node kind needs a
 * case in both.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.dialogs.EnterLabelDialog;
import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.graphiti.diagram.LadderFeatureProvider;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Coil;
import com.garrezo.graphmodel.ladder.Contact;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.LadderFactory;
import com.garrezo.util.StringUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.jface.window.Window;

public class CreateLadderNodeFeature extends CreateGnodeFeature {
	/**
	 * Its classifier ID drives both the image choice and the name prompt.
	 */
	protected EClass eClass;
	/**
	 * Supplies the active shell for the name dialog.
	 */
	private FeatureHelper diagramHelper;
	/**
	 * Holds the most recently created node; each create call overwrites it.
	 */
	private Gnode gnode;


	public CreateLadderNodeFeature(IFeatureProvider fp, EClass eClass) {
		super(fp);
		this.eClass = eClass;
		diagramHelper = new FeatureHelper((LadderFeatureProvider) fp);
	}


	/**
	 * Creates the node, asking the user for its name if it has none.
	 */
	@Override
	public Object[] create(ICreateContext context) {
		// Reset so that a cancelled dialog reports no changes.
		changed = false;
		gnode = (Gnode) LadderFactory.eINSTANCE.create(eClass);
		String name = gnode.getName();
		// A name already set by the factory is kept, and the user is prompted only for blank
		// names.
		if (StringUtil.isBlank(name)) {
			name = askName(gnode);
		}
		// Only a cancelled dialog gives null; the empty name returned for classifier ID 10 passes,
		// so that node is created unnamed.
		if (name == null) {
			return null; // user has canceled!
		}
		ModelUtils.prepareNewGnode(gnode, name);
		ModelUtils.addNodeToPou(gnode, FeatureHelper.getPou(getDiagram()));
		// Only coils and contacts get an associated variable, named after the entered text.
		if (gnode instanceof Coil || gnode instanceof Contact) {
			ModelUtils.addAssocVariableToPou(FeatureHelper.getPou(getDiagram()), name);
		}
		addGraphicalRepresentation(context, gnode);
		changed = true;
		return new Object[] {
			gnode
		};
	}


	@Override
	public String getCreateImageId() {
		// IDs not listed here get a null image ID.
		if (eClass.getClassifierID() == 9) {
			return "com.garrezo.graphiti.jump";
		} else if (eClass.getClassifierID() == 8) {
			return "com.garrezo.graphiti.label";
		} else if (eClass.getClassifierID() == 19) {
			return "com.garrezo.graphiti.connector";
		} else if (eClass.getClassifierID() == 20) {
			return "com.garrezo.graphiti.connectorend";
		} else if (eClass.getClassifierID() == 10) {
			return "com.garrezo.graphiti.return";
		} else if (eClass.getClassifierID() == 21) {
			return "com.garrezo.graphiti.coil";
		} else if (eClass.getClassifierID() == 7) {
			return "com.garrezo.graphiti.contact";
		} else if (eClass.getClassifierID() == 12) {
			return "com.garrezo.graphiti.varref";
		} else if (eClass.getClassifierID() == 11) {
			return "com.garrezo.graphiti.expression";
		} else if (eClass.getClassifierID() == 22) {
			return "com.garrezo.graphiti.annotation";
		}
		return null;
	}


	/**
	 * @return the entered name ("" for a return node),
	 *         null if the user has cancelled the dialog
	 */
	protected String askName(Gnode newGnode) {
		// ID 10, the one mapped to the return image, skips the dialog and returns an empty name.
		if (eClass.getClassifierID() == 10) {
			return "";
		}
		String title = "";
		String hint = "";
		switch (eClass.getClassifierID()) {
			case 7:
				title = Messages.CreateGnodeGralFeature_ContactVarName;
				hint = Messages.CreateGnodeGralFeature_WillBeCreatedIfNotExists;
				break;
			case 21:
				title = Messages.CreateGnodeGralFeature_CoilVarName;
				hint = Messages.CreateGnodeGralFeature_WillBeCreatedIfNotExists;
				break;
			case 8:
				title = Messages.CreateGnodeGralFeature_EnterLabelName;
				break;
			case 9:
				title = Messages.CreateGnodeGralFeature_LabelForJump;
				hint = Messages.CreateGnodeGralFeature_JumpShouldHaveALabel;
				break;
			case 19:
				title = Messages.CreateGnodeGralFeature_LabelForConnBegin;
				hint = Messages.CreateGnodeGralFeature_ShouldHaveConnEnd;
				break;
			case 20:
				title = Messages.CreateGnodeGralFeature_LabelForConnEnd;
				hint = Messages.CreateGnodeGralFeature_ShouldHaveConnBegin;
				break;
			case 12:
				title = Messages.CreateGnodeGralFeature_VarRefName;
				hint = Messages.CreateGnodeGralFeature_ShouldCorrespondToNonConstantVar;
				break;
			case 11:
				title = Messages.CreateGnodeGralFeature_EnterExpression;
				hint = Messages.CreateGnodeGralFeature_EnterExpressionMsg;
				break;
			case 22:
				title = Messages.CreateGnodeGralFeature_EnterComment;
				hint = Messages.CreateGnodeGralFeature_ItCanBeEditedLater;
				break;
			default:
				// Unlisted IDs still show a dialog, with a placeholder title and an empty hint.
				title = "???"; //$NON-NLS-1$
		}

		// The message is the title, a blank line, then the hint; for ID 8 the hint stays empty, so
		// the message ends after the blank line.
		EnterLabelDialog labelDialog = EnterLabelDialog.openLabelDialog(diagramHelper.getActiveShell(),
			title, title + "\n\n" + hint, newGnode); //$NON-NLS-1$
		// Null tells create to abort without touching the model.
		if (labelDialog.open() != Window.OK) {
			return null;
		}
		return labelDialog.getValue();
	}
}
