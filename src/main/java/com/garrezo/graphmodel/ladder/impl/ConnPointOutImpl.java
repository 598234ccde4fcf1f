/*
 * Output pin impl; its name, y and hidden flag come from ConnPointImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.ConnPointOut;

public class ConnPointOutImpl extends ConnPointImpl implements ConnPointOut {
}
