/*
 * Jump node impl with no state beyond GnodeImpl's features.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Jump;

public class JumpImpl extends GnodeImpl implements Jump {
}
