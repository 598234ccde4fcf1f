/*
 * Holds the localized text shown by the POU-creation wizard page; the strings are loaded once,
 * when the class is first used.
 */
package com.garrezo.graphiti.ui.wizards;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.garrezo.graphiti.ui.wizards.messages";

	/**
	 * NLS fills each public static String field from the bundle key with the same name, so
	 * renaming a field means renaming its key too.
	 */
	public static String CreatePouWizardPage1_CreateNewPou;

	public static String CreatePouWizardPage1_EnterPouName;

	public static String CreatePouWizardPage1_PouName;

	public static String CreatePouWizardPage1_PouLang;

	public static String CreatePouWizardPage1_GraphLangs;

	public static String CreatePouWizardPage1_TextLangs;

	public static String CreatePouWizardPage1_LD;

	public static String CreatePouWizardPage1_FBD;

	public static String CreatePouWizardPage1_ST;

	public static String CreatePouWizardPage1_IL;

	public static String CreatePouWizardPage1_PouType;

	public static String CreatePouWizardPage1_RetType;

	public static String CreatePouWizardPage1_EnterPouAndType;

	public static String CreatePouWizardPage1_InvalidPouName;

	public static String CreatePouWizardPage1_FuncMustDefRet;

	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The constructor is private because the class only carries static fields.
	 */
	private Messages()
	{
	}
}
