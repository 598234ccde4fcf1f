/*
 * Exposes the dialog package's localized strings as public static fields that Eclipse NLS fills
 * when the class loads. The class name and BUNDLE_NAME tie it to the messages properties bundle in
 * this package, and each field takes the bundle entry whose key equals the field's name. Dialogs
 * and validators here read these fields directly.
 */
package com.garrezo.graphiti.dialogs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS resolves it against the current locale when the
	 * static initializer runs.
	 */
	private static final String BUNDLE_NAME = "com.garrezo.graphiti.dialogs.messages"; //$NON-NLS-1$

	private Messages() {
		// Do not instantiate
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Field names act as bundle keys, so renaming a field means renaming its key in the properties
	 * file too.
	 */
	public static String ChooseBlockDialog_NoPous;
	public static String ChooseBlockDialog_PouSelec;
	public static String ChooseBlockDialog_SelPou2;

	public static String BlockPropertiesDialog_InclEnEno;
	/**
	 * The coil and contact dialogs take their titles and prompts from these fields in their
	 * constructors, and their type text in getTypeLabel.
	 */
	public static String CoilPropertiesDialog_CoilType;
	public static String CoilPropertiesDialog_CoilProps;
	public static String CoilPropertiesDialog_SetColProps;

	public static String CoilContactPropertiesDialog2_AssocVar;
	public static String ContactPropertiesDialog_ContactType;
	public static String ContactPropertiesDialog_ContactProps;
	public static String ContactPropertiesDialog_SetContProps;

	/**
	 * EnterLabelValidator returns this text when ModelUtils rejects a node name.
	 */
	public static String EnterLabelDialog_InvalidName;
	public static String ElementPropertiesDialog2_YoMustFill;
	public static String ElementPropertiesDialog2_InvalidName;
	public static String ElementPropertiesDialog2_FBvarnamemsg;
	public static String ElementPropertiesDialog2_FBproperties;
	public static String ElementPropertiesDialog2_FCproperties;
	public static String ElementPropertiesDialog2_VarName;
	public static String ElementPropertiesDialog2_labelid;
	public static String ElementPropertiesDialog2_varrefname;
	public static String ElementPropertiesDialog2_expression;
	public static String ElementPropertiesDialog2_connectorlabel;
	public static String ElementPropertiesDialog2_jumplabel;
	public static String ElementPropertiesDialog2_GraphElProps;
	public static String ElementPropertiesDialog2_YouCanEdit;
	public static String ElementPropertiesDialog2_Element;
	public static String ElementPropertiesDialog2_LocalId;
	public static String ElementPropertiesDialog2_CompilationStatus;
	public static String ElementPropertiesDialog2_NANotBuilt;
	public static String ElementPropertiesDialog2_ExecutionOrder;
	public static String ElementPropertiesDialog2_GralElemProps;
	public static String ElementPropertiesDialog2_Title;

	/**
	 * Keys with the GenericInputDialog prefix, bound the same way as the groups above.
	 */
	public static String GenericInputDialog_CompStat;
	public static String GenericInputDialog_ExecOrd;
	public static String GenericInputDialog_LocalId;
	public static String GenericInputDialog_El;
	public static String GenericInputDialog_GralProp;
	
	/**
	 * Keys with the PouPropertiesDialog prefix, bound the same way as the others.
	 */
	public static String PouPropertiesDialog_BadP;
	public static String PouPropertiesDialog_EmptyP;
	public static String PouPropertiesDialog_FRet;
	public static String PouPropertiesDialog_MustChoose;
	public static String PouPropertiesDialog_PouName;
	public static String PouPropertiesDialog_PouProps;
	public static String PouPropertiesDialog_PType;
	public static String PouPropertiesDialog_SetPou;

}
