/*
 * Holds the translated texts for this handlers package. The static block has NLS fill each public
 * static String field from the bundle entry whose key equals the field's name.
 */
package com.garrezo.graphiti.handlers;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Resolves to a messages properties file under the com/garrezo/graphiti/handlers package path.
	 */
	private static final String BUNDLE_NAME = "com.garrezo.graphiti.handlers.messages"; //$NON-NLS-1$
	public static String AddVariableHandler_CantAddVar;
	public static String AddVariableHandler_MustHaveActive;
	public static String AddVariableHandler_NoActView;
	public static String DeleteVariableHandler_CannotDelete;
	public static String DeleteVariableHandler_CannotDeleteExpl;
	public static String GebToogleGridAction_0;
	public static String GebToogleGridAction_1;
	public static String ToggleBreakpointHandler_CantTogBr;
	public static String ToggleBreakpointHandler_CantTogBrExpl;
	public static String ToggleBreakpointHandler_SelectItem;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The class only carries static fields, so the private constructor blocks instances.
	 */
	private Messages() {}
}
