// Stand-in for Graphiti's DefaultMoveShapeFeature.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

/**
 * Sets only x and y. Graphiti's internalMove also moves the shape into a different target
 * container, and its canMoveShape checks the source and target containers rather than the graphics
 * algorithm.
 */
public class DefaultMoveShapeFeature extends AbstractFeature implements IMoveShapeFeature {
	public DefaultMoveShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canMoveShape(IMoveShapeContext context) {
		return context.getShape().getGraphicsAlgorithm() != null;
	}

	/** preMoveShape, internalMove, postMoveShape. */
	public void moveShape(IMoveShapeContext context) {
		preMoveShape(context);
		internalMove(context);
		postMoveShape(context);
	}

	/** true: internalMove clamps x and y to 0 or more. */
	protected boolean avoidNegativeCoordinates() {
		return false;
	}

	protected void preMoveShape(IMoveShapeContext context) {
	}

	/** Puts the shape's graphics algorithm at the context's x, y (read after preMoveShape). */
	protected void internalMove(IMoveShapeContext context) {
		GraphicsAlgorithm ga = context.getShape().getGraphicsAlgorithm();
		boolean clamp = avoidNegativeCoordinates();
		ga.setX(clamp ? Math.max(0, context.getX()) : context.getX());
		ga.setY(clamp ? Math.max(0, context.getY()) : context.getY());
	}

	protected void postMoveShape(IMoveShapeContext context) {
	}

	@Override
	public boolean canExecute(IContext context) {
		return canMoveShape((IMoveShapeContext) context);
	}

	@Override
	public void execute(IContext context) {
		moveShape((IMoveShapeContext) context);
	}
}
