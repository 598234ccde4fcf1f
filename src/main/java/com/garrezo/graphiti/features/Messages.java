/*
 * Holds the localized user-facing strings for the diagram features as public static fields, filled
 * once when the class is loaded. NLS.initializeMessages in the static initializer reads the
 * properties bundle and assigns each entry to the field whose name equals its key, so renaming a
 * field requires renaming its key too. Callers read the fields directly, with no lookup method.
 */
package com.garrezo.graphiti.features;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * Base name of the properties bundle, resolved on the classpath; the NON-NLS marker keeps the
     * string externalization tooling from flagging this literal.
     */
    private static final String BUNDLE_NAME = "com.garrezo.graphiti.features.messages"; //$NON-NLS-1$
    /**
     * Each field is set from the bundle key of the same name; a field with no matching key
     * receives a missing-message placeholder from NLS rather than staying null.
     */
    public static String CreateGnodeGralFeature_CoilVarName;
    public static String CreateGnodeGralFeature_ContactVarName;
    public static String CreateGnodeGralFeature_EnterComment;
    public static String CreateGnodeGralFeature_EnterExpression;
    public static String CreateGnodeGralFeature_EnterExpressionMsg;
    public static String CreateGnodeGralFeature_EnterLabelName;
    public static String CreateGnodeGralFeature_ItCanBeEditedLater;
    public static String CreateGnodeGralFeature_JumpShouldHaveALabel;
    public static String CreateGnodeGralFeature_LabelForConnBegin;
    public static String CreateGnodeGralFeature_LabelForConnEnd;
    public static String CreateGnodeGralFeature_LabelForJump;
    public static String CreateGnodeGralFeature_ShouldCorrespondToNonConstantVar;
    public static String CreateGnodeGralFeature_ShouldHaveConnBegin;
    public static String CreateGnodeGralFeature_ShouldHaveConnEnd;
    /**
     * Unlike its neighbours this key has no feature prefix, so its bundle entry must be named
     * exactly CreateGnode.
     */
    public static String CreateGnode;
    public static String CreateGnodeGralFeature_VarRefName;
    public static String CreateGnodeGralFeature_WillBeCreatedIfNotExists;
    public static String CreateLinkFeature_Connection;
    public static String CreateLinkFeature_CreateConn;
    public static String DirectEditNodeFeature_InvalidValue;

    public static String ElementPropertiesFeature_Annot;
    public static String ElementPropertiesFeature_Conn;
    public static String ElementPropertiesFeature_ConnPoint;
    public static String ElementPropertiesFeature_EditAnnot;
    public static String ElementPropertiesFeature_EditBlockProps;
    public static String ElementPropertiesFeature_Elem;
    public static String ElementPropertiesFeature_NotImplemented;
    public static String PouNameSyncFeature_NotAnymore;
    public static String PouNameSyncFeature_PouNameRecommend;
    public static String PouNameSyncFeature_PouNameUnsynced;
    public static String PouNameSyncFeature_SyncPouName;
    public static String ShowGnodeInfoFeature_ShowElemProps;
    public static String ShowGnodeInfoFeature_ShowProps;
    public static String ToggleNegatedFeature_TogNegInput;
    public static String ToggleNegatedFeature_TogNegInputExpl;
    public static String ToggleNodesLegendsFeature_HideLegends;
    public static String ToggleNodesLegendsFeature_ShowLegends;
    public static String ToggleNodesLegendsFeature_TogLegends;
    public static String ToogleBreakpointFeature_Brkp;
    public static String ToogleBreakpointFeature_CantApplyBrkp;
    public static String ToogleBreakpointFeature_NotCompiled;
    public static String ToogleBreakpointFeature_TogBr;
    public static String ToogleBreakpointFeature_TogBrDeb;


    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private constructor: the class is only a holder of static strings and cannot be instantiated
     * from outside.
     */
    private Messages() {
    }
}
