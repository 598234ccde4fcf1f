/*
 * Either adds an input to a ladder block or trims its inputs, run as an EMF RecordingCommand so
 * the edit happens inside a transaction of the given editing domain.
 */
package com.garrezo.graphiti.handlers;

import com.garrezo.graphiti.diagram.LadderDiagramUtil;
import com.garrezo.graphmodel.ladder.Block;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

class AddBlockCommand extends RecordingCommand {
	final SampleHandler handler;
	/**
	 * Chosen by the caller; SampleHandler.test1 sets it when the block has fewer than six inputs,
	 * so 4 inputs gives true and an added input, while 6 gives false and a trimInputs call with 1
	 * passed.
	 */
	private final boolean fewConns;
	private final LadderDiagramUtil layouter;
	private final Block block;
	private final ContainerShape container;

	AddBlockCommand(SampleHandler sampleHandler, TransactionalEditingDomain domain, boolean fewConns, LadderDiagramUtil layouter, Block block, ContainerShape container) {
		super(domain);
		this.handler = sampleHandler;
		this.fewConns = fewConns;
		this.layouter = layouter;
		this.block = block;
		this.container = container;
	}

	@Override
	protected void doExecute() {
		if (fewConns) {
			layouter.addInput(block, container);

		} else {
			layouter.trimInputs(block, container, 1);
		}

	}
}
