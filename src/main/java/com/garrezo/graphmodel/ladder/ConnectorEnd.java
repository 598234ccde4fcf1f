/*
 * A connector that supplies a value; ModelUtils gives it one output pin.
 */
package com.garrezo.graphmodel.ladder;

public interface ConnectorEnd extends Connector {
}
