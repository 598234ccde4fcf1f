/*
 * Abstract base of both connector node impls; it adds nothing to GnodeImpl.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Connector;

public abstract class ConnectorImpl extends GnodeImpl implements Connector {
}
