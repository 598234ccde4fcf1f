/*
 * Concrete connector start node; no state beyond GnodeImpl's features.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.ConnectorBegin;

public class ConnectorBeginImpl extends ConnectorImpl implements ConnectorBegin {
}
