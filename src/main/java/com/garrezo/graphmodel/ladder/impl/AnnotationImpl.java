/*
 * Annotation node impl; all its state comes from GnodeImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Annotation;

public class AnnotationImpl extends GnodeImpl implements Annotation {
}
