/*
 * Maps image identifier strings to icon file paths so the diagram can load its icons by key. Each
 * public constant is PREFIX plus a short name, so IMG_BLOCK becomes "com.garrezo.graphiti.block".
 * addAvailableImages pairs every key with a png under icons/.
 */
package com.garrezo.graphiti.diagram;

import org.eclipse.graphiti.ui.platform.AbstractImageProvider;

/**
 * Routines to support loading of icons from the plugins icons directory
 */
	
public class GebImageProvider extends AbstractImageProvider {
	/**
	 * This is prepended to every image key below, so changing it changes every identifier that
	 * callers look up.
	 */
	private static final String PREFIX = "com.garrezo.graphiti.";

	public static final String IMG_BLOCK = PREFIX + "block";
	public static final String IMG_ERROR = PREFIX + "error";
	public static final String IMG_WARNING = PREFIX + "warning";
	public static final String IMG_RETURN = PREFIX + "return";
	public static final String IMG_JUMP = PREFIX + "jump";
	public static final String IMG_CONNECTOR = PREFIX + "connector";
	public static final String IMG_CONNECTOR_END = PREFIX + "connectorend";
	public static final String IMG_LABEL = PREFIX + "label";
	public static final String IMG_CONTACT = PREFIX + "contact";
	public static final String IMG_COIL = PREFIX + "coil";
    public static final String IMG_VARREF = PREFIX + "varref";
    public static final String IMG_EXPRESSION = PREFIX + "expression";
    public static final String IMG_ANNOTATION = PREFIX + "annotation";

    /**
     * All thirteen IMG_ constants are registered here exactly once. A new constant needs its own
     * addImageFilePath line, or lookups by that key have no file path. Order does not matter
     * because each key is distinct.
     */
    @Override
    protected void addAvailableImages() {
	    // register the path for each image identifier
    	addImageFilePath(IMG_BLOCK, "icons/block.png");
    	addImageFilePath(IMG_ERROR, "icons/error.png");
    	addImageFilePath(IMG_WARNING, "icons/warning.png");
    	addImageFilePath(IMG_RETURN, "icons/return.png");
    	addImageFilePath(IMG_JUMP, "icons/jump.png");
    	addImageFilePath(IMG_CONNECTOR, "icons/connector.png");
    	addImageFilePath(IMG_CONNECTOR_END, "icons/connectorend.png");
    	addImageFilePath(IMG_LABEL, "icons/label.png");
    	addImageFilePath(IMG_COIL, "icons/coil.png");
    	addImageFilePath(IMG_CONTACT, "icons/contact.png");
        addImageFilePath(IMG_EXPRESSION,"icons/expression.png");
        addImageFilePath(IMG_VARREF,"icons/varref.png");
        addImageFilePath(IMG_ANNOTATION,"icons/annotation.png");
    }
}
