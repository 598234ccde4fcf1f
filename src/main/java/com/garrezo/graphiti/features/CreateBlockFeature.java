/*
 * Creates a block node after the user picks a POU specification in a chooser dialog. create builds
 * a PouSelectionProvider from the IDE's scope manager and the diagram's project name, then applies
 * the three filter flags given at construction. If the diagram has a POU, it also passes that
 * POU's name as the name filter, and it opens the chooser with defaultName. On OK with a
 * specification, it builds a Block, adds it to the diagram's POU and draws it through the base
 * class. The changed flag records whether all of that happened.
 */
package com.garrezo.graphiti.features;

import com.garrezo.graphiti.PouSelectionProvider;
import com.garrezo.graphiti.PouTreeNode;
import com.garrezo.graphiti.dialogs.ChooseBlockDialog;
import com.garrezo.graphiti.diagram.FeatureHelper;
import com.garrezo.iec61131.scopes.PouSpecification;
import com.garrezo.iec61131.scopes.ScopeBlockFactory;
import com.garrezo.iec61131.scopes.ScopeManager;
import com.garrezo.graphmodel.ModelUtils;
import com.garrezo.graphmodel.ladder.Block;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.ide.GebPlugin;

import java.util.Arrays;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.window.Window;

/**
 * Create POU Block
 */
public class CreateBlockFeature extends CreateGnodeFeature {

	/**
	 * These options are fixed at construction and passed to the provider and the dialog on every
	 * create call.
	 */
	private boolean hideFunctionBlocks;
	private boolean showFunctionBlocksOnly;
	private boolean excludeStdlib;
	private String defaultName;


	public CreateBlockFeature(IFeatureProvider fp, boolean hideFunctionBlocks, boolean showFunctionBlocksOnly, String defaultName, boolean excludeStdlib) {
		super(fp);
		this.hideFunctionBlocks = hideFunctionBlocks;
		this.showFunctionBlocksOnly = showFunctionBlocksOnly;
		this.excludeStdlib = excludeStdlib;
		this.defaultName = defaultName;
	}


	/**
	 * Creates the feature with all options off and an empty default name.
	 * @param fp
	 */
	public CreateBlockFeature(IFeatureProvider fp) {
		this(fp, false, false, "", false);
	}


	/**
	 * 
	 * @see org.eclipse.graphiti.features.impl.AbstractCreateFeature#create(org.eclipse.graphiti.features.context.ICreateContext)
	 */
	@Override
	public Object[] create(ICreateContext context) {
		// Reset first, so that a cancelled or empty choice leaves hasDoneChanges false even after
		// an earlier successful call.
		changed = false;
		// The cast relies on canCreate, which only accepts a Diagram as target container.
		Diagram d = (Diagram) context.getTargetContainer();
		FeatureHelper fh = FeatureHelper.getFeatureHelper(getFeatureProvider().getDiagramTypeProvider());
		PouSelectionProvider provider = new PouSelectionProvider(GebPlugin.getIdeManager().getScopeManager(), fh.getProjectName());
		provider.setHideFunctionBlocks(hideFunctionBlocks);
		provider.setShowFunctionBlocksOnly(showFunctionBlocksOnly);
		provider.setExcludeStdlib(excludeStdlib);
		Pou pou = FeatureHelper.getPou(d);
		// Without a POU no name filter is set, and the provider lists everything its other flags
		// allow.
		if (pou != null) {
			provider.setNameFilter(pou.getName());
		}
		ChooseBlockDialog blockDialog = ChooseBlockDialog.openChooser(fh.getActiveShell(), provider, defaultName);
		// Cancelling returns null and nothing is added to the model.
		if (blockDialog.open() != Window.OK) {
			return null;
		}
		PouSpecification spec = blockDialog.getSpec();
		// OK without a selected specification is also treated as no creation.
		if (spec == null) {
			return null;
		}
		Block newBlock = ScopeBlockFactory.createBlock(spec, false);
		ModelUtils.addNodeToPou(newBlock, FeatureHelper.getPou(getDiagram()));
		// The base-class override adds the shape and then, for LD POUs, runs
		// refreshRailsAndLayout.
		addGraphicalRepresentation(context, newBlock);
		// Set only after the model and the diagram were both updated.
		changed = true;
		return new Object[] {
			newBlock
		};
	}


	@Override
	public String getCreateImageId() {
		return "com.garrezo.graphiti.block";
	}


	/**
	 * Prints the parts of the first specification listed by a selection provider.
	 */
	public static void dumpElements(String[] args) {
		// Uses the ScopeManager singleton and a fixed project name, takes the first top-level tree
		// node and its first child, and prints that specification's parts; it needs at least one
		// of each.
		PouSelectionProvider scopeSelectionProvider = new PouSelectionProvider(ScopeManager.getInstance(), "X");
		PouTreeNode parent = (PouTreeNode) scopeSelectionProvider.getElements(null)[0];
		PouSpecification spec = parent.children.get(0).pou;
		System.out.println(Arrays.toString(spec.getParts()));
	}

}
