/*
 * Holds localized UI strings through Eclipse NLS. When the class initializes, the static block
 * fills each public static String field from the bundle named by BUNDLE_NAME, matching property
 * keys to field names. Callers then read the fields directly, like constants.
 */
package com.garrezo.graphiti.diagram;

import org.eclipse.osgi.util.NLS;

/** Externalized strings for menu captions, among others. */
public class Messages extends NLS 
{
    /**
     * This is the dotted base name of messages.properties in this package. NLS also picks up
     * locale variants of that file.
     */
    private static final String BUNDLE_NAME = "com.garrezo.graphiti.diagram.messages";

    /**
     * The constructor is private so the class is used only through its static fields.
     */
    private Messages() {
    }

	/**
	 * Each field name must equal a key in the properties file, so renaming one side without the
	 * other leaves that field without its text.
	 */
	public static String GebToolBehaviorProvider_Annot;
	public static String GebToolBehaviorProvider_Block;
	public static String GebToolBehaviorProvider_Cont;
	public static String GebToolBehaviorProvider_Coil;
	public static String GebToolBehaviorProvider_Conn;
	public static String GebToolBehaviorProvider_Contact;
	public static String GebToolBehaviorProvider_Elements;
	public static String GebToolBehaviorProvider_Expr;
	public static String GebToolBehaviorProvider_InsAnnot;
	public static String GebToolBehaviorProvider_InsCont;
	public static String GebToolBehaviorProvider_InsCoil;
	public static String GebToolBehaviorProvider_InsConn;
	public static String GebToolBehaviorProvider_InsContinuation;
	public static String GebToolBehaviorProvider_InsExpr;
    public static String GebToolBehaviorProvider_InsFunc;
	public static String GebToolBehaviorProvider_InsJump;
	public static String GebToolBehaviorProvider_InsLab;
	public static String GebToolBehaviorProvider_InsRet;
	public static String GebToolBehaviorProvider_InsVarRef;
	public static String GebToolBehaviorProvider_Jump;
	public static String GebToolBehaviorProvider_Label;
	public static String GebToolBehaviorProvider_Connections;
	public static String GebToolBehaviorProvider_Return;
	public static String GebToolBehaviorProvider_VarRef;
	public static String GebToolBehaviorProvider_Errors;
	public static String GebToolBehaviorProvider_FeatSubmenu;
	public static String GebToolBehaviorProvider_ExecId;	

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
