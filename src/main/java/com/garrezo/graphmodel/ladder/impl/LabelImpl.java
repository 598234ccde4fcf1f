/*
 * Label node impl with no state beyond GnodeImpl's features.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Label;

public class LabelImpl extends GnodeImpl implements Label {
}
