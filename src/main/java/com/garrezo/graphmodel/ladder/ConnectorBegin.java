/*
 * A connector that receives a value; ModelUtils gives it one input pin.
 */
package com.garrezo.graphmodel.ladder;

public interface ConnectorBegin extends Connector {
}
