/*
 * Expression node impl with no state beyond GnodeImpl's features.
 */
package com.garrezo.graphmodel.ladder.impl;

import com.garrezo.graphmodel.ladder.Expression;

public class ExpressionImpl extends GnodeImpl implements Expression {
}
