// Stand-in for Graphiti's ICreateConnectionFeature: run by the connection tool.
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.features.context.ICreateConnectionContext;
import org.eclipse.graphiti.mm.pictograms.Connection;

public interface ICreateConnectionFeature extends IFeature, ICreateInfo {
	/** Asked on the anchor the drag starts from; then startConnecting, canCreate while over a target, create. */
	boolean canStartConnection(ICreateConnectionContext context);

	void startConnecting();

	boolean canCreate(ICreateConnectionContext context);

	Connection create(ICreateConnectionContext context);
}
