/*
 * The common type of connector nodes, drawn as >name> and named by an identifier.
 */
package com.garrezo.graphmodel.ladder;

public interface Connector extends Gnode {
}
