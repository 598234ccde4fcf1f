// Stand-in for Graphiti's AddContext.
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAddContext;

public class AddContext extends AreaContext implements IAddContext {
	private Object newObject;

	@Override
	public Object getNewObject() {
		return newObject;
	}

	public void setNewObject(Object newObject) {
		this.newObject = newObject;
	}
}
