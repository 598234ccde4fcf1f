/*
 * A coil is a CoilContact with no members of its own.
 */
package com.garrezo.graphmodel.ladder;

public interface Coil extends CoilContact {
}
