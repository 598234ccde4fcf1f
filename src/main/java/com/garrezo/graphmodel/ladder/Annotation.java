/*
 * A free-text note node. ModelUtils keeps its text in the comment and leaves the name empty.
 */
package com.garrezo.graphmodel.ladder;

public interface Annotation extends Gnode {
}
