/*
 * Holds translated user-interface strings as static fields, which Eclipse's NLS mechanism fills
 * from a properties bundle when the class is loaded.
 */
package com.garrezo.graphiti;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * This is the bundle's base name; NLS reads com/garrezo/graphiti/messages.properties and its
     * locale variants.
     */
    private static final String BUNDLE_NAME = "com.garrezo.graphiti.messages"; //$NON-NLS-1$
    /**
     * NLS assigns values by field name, so each field name must equal a key in the bundle; a field
     * without a matching key does not stay null but gets a missing-message text instead.
     */
    public static String GebEditorActionContributor_Id;
    public static String GebEditorActionContributor_ExecOrder;
    public static String GebDiagramEditor_PouNotFound;
    public static String IecFunctionSpecsToChoose_MustSelect;
    public static String IecFunctionSpecsToChoose_PressF1;
    public static String IecFunctionSpecsToChoose_SelectPou;
    public static String LadderVariablesView_ActiveEditFile;
    public static String LadderVariablesView_AddVar;
    public static String LadderVariablesView_AT;
    public static String LadderVariablesView_Attr;
    public static String LadderVariablesView_BadName;
    public static String LadderVariablesView_BadVarName;
    public static String LadderVariablesView_BadVarName2;
    public static String LadderVariablesView_CharsNotAllowed;
    public static String LadderVariablesView_Comment;
    public static String LadderVariablesView_DataType;
    public static String LadderVariablesView_ErrEditVar;
    public static String LadderVariablesView_InitVal;
    public static String LadderVariablesView_InvalidName;
    public static String LadderVariablesView_InvalidVarName;
    public static String LadderVariablesView_Modifier;
    public static String LadderVariablesView_NoActiveDiagram;
    public static String LadderVariablesView_NoActivePou;
    public static String LadderVariablesView_NotDone;
    public static String LadderVariablesView_PouNameType;
    public static String LadderVariablesView_VarExists;
    public static String LadderVariablesView_VarExistsMsg;
    public static String LadderVariablesView_VarName;
    public static String LadderVariablesView_VarNotFound;
    public static String NewVariableDialog_AtMapping;
    public static String NewVariableDialog_Comment;
    public static String NewVariableDialog_CouldNotAddVar;
    public static String NewVariableDialog_DataType;
    public static String NewVariableDialog_InitVal;
    public static String NewVariableDialog_NewVar;
    public static String NewVariableDialog_NewVarMsg;
    public static String NewVariableDialog_VarName;
    public static String NewVariableDialog_VarType;
    static {
        // initialize resource bundle
        NLS.initializeMessages(
                BUNDLE_NAME, Messages.class);
    }
    /**
     * The static initializer above fills the fields before any of them is first read, and this
     * private constructor keeps the class from being instantiated.
     */
    private Messages() {
    }
}
