/*
 * A ladder node kind whose type alone sets it apart.
 */
package com.garrezo.graphmodel.ladder;

public interface Label extends Gnode {
}
