// Part of the stand-in for Graphiti's create features: name and description.
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.ICreateInfo;
import org.eclipse.graphiti.features.IFeatureProvider;

abstract class CreateFeatureBase extends AbstractFeature implements ICreateInfo {
	private final String name;
	private final String description;

	CreateFeatureBase(IFeatureProvider fp, String name, String description) {
		super(fp);
		this.name = name;
		this.description = description;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getCreateName() {
		return name;
	}

	@Override
	public String getCreateDescription() {
		return description;
	}

	@Override
	public String getCreateImageId() {
		return null;
	}

	@Override
	public String getCreateLargeImageId() {
		return getCreateImageId();
	}
}
