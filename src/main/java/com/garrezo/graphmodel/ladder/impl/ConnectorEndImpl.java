/*
 * Concrete connector end node; no state beyond GnodeImpl's features.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.ConnectorEnd;

public class ConnectorEndImpl extends ConnectorImpl implements ConnectorEnd {
}
