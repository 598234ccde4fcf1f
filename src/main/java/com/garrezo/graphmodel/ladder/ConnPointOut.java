/*
 * An output pin. Links name it as their source but are owned by inputs.
 */
package com.garrezo.graphmodel.ladder;

public interface ConnPointOut extends ConnPoint {
}
