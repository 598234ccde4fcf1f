/*
 * The Return node class; it declares no members beyond those of GnodeImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Return;

public class ReturnImpl extends GnodeImpl implements Return {
}
