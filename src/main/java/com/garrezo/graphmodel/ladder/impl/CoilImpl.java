/*
 * Coil node impl; all behaviour is inherited from CoilContactImpl and GnodeImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Coil;

public class CoilImpl extends CoilContactImpl implements Coil {
}
