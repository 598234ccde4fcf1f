// Stand-in for Graphiti's ContextMenuEntry.
package org.eclipse.graphiti.tb;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.context.IContext;

public class ContextMenuEntry implements IContextMenuEntry {
	private final IFeature feature;
	private final IContext context;
	private final List<IContextMenuEntry> children = new ArrayList<>();
	private String text;
	private String description;
	private boolean submenu = true;

	public ContextMenuEntry(IFeature feature, IContext context) {
		this.feature = feature;
		this.context = context;
	}

	/** The text set, else the feature's name. */
	@Override
	public String getText() {
		return text != null || feature == null ? text : feature.getName();
	}

	public void setText(String text) {
		this.text = text;
	}

	/** The description set, else the feature's. */
	@Override
	public String getDescription() {
		return description != null || feature == null ? description : feature.getDescription();
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean isSubmenu() {
		return submenu;
	}

	public void setSubmenu(boolean submenu) {
		this.submenu = submenu;
	}

	@Override
	public IContextMenuEntry[] getChildren() {
		return children.toArray(new IContextMenuEntry[0]);
	}

	public void add(IContextMenuEntry entry) {
		children.add(entry);
	}

	@Override
	public IFeature getFeature() {
		return feature;
	}

	@Override
	public IContext getContext() {
		return context;
	}
}
