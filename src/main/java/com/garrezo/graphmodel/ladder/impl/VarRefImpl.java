/*
 * The VarRef node class; it declares no members beyond those of GnodeImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.VarRef;

public class VarRefImpl extends GnodeImpl implements VarRef {
}
