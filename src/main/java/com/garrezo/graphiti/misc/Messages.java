/*
 * Holds the wizards' localized texts. When the class loads, NLS fills each public static field
 * from the bundle key of the same name.
 */
package com.garrezo.graphiti.misc;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The bundle base name. Its keys must match the field names below exactly.
	 */
	private static final String BUNDLE_NAME = "com.garrezo.graphiti.misc.messages"; //$NON-NLS-1$
	public static String CreateDiagramWizard_ErrorOccuredTitle;
	public static String CreateDiagramWizard_NoProjectFoundError;
	public static String CreateDiagramWizard_NoProjectFoundErrorTitle;
	public static String CreateDiagramWizard_OpeningEditorError;
	public static String CreatePouWizard_CannotCreate;
	public static String CreatePouWizard_CreatenewPou;
	public static String CreatePouWizard_DupFile;
	public static String CreatePouWizard_FileExists;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because only the static fields are used.
	 */
	private Messages() {}
}
