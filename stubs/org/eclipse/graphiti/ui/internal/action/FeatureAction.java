// Stand-in for the base of Graphiti's editor actions: runs the feature provider's features on the editor's selection.
package org.eclipse.graphiti.ui.internal.action;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.editor.DiagramBehavior;
import org.eclipse.graphiti.ui.platform.IConfigurationProvider;
import org.eclipse.jface.action.Action;

/** Enabled while a feature can execute on the selection (computed when asked); run executes those that can, in one
 * recorded command (DiagramBehavior.executeFeatures). */
abstract class FeatureAction extends Action {
	private final IConfigurationProvider configurationProvider;
	private final Function<PictogramElement[], IContext[]> contexts;
	private final BiFunction<IFeatureProvider, IContext, IFeature> feature;

	/**
	 * @param contexts the contexts to run in for the selected elements
	 * @param feature the feature for a context, null if none
	 */
	FeatureAction(String id, String text, IConfigurationProvider configurationProvider,
			Function<PictogramElement[], IContext[]> contexts, BiFunction<IFeatureProvider, IContext, IFeature> feature) {
		super(text);
		setId(id);
		this.configurationProvider = configurationProvider;
		this.contexts = contexts;
		this.feature = feature;
	}

	/** One context per selected element. */
	static Function<PictogramElement[], IContext[]> each(Function<PictogramElement, IContext> context) {
		return pes -> {
			IContext[] result = new IContext[pes.length];
			for (int i = 0; i < pes.length; i++)
				result[i] = context.apply(pes[i]);
			return result;
		};
	}

	@Override
	public boolean isEnabled() {
		return run(false);
	}

	@Override
	public void run() {
		run(true);
	}

	private boolean run(boolean execute) {
		DiagramBehavior behavior = configurationProvider.getDiagramBehavior();
		IFeatureProvider fp = configurationProvider.getDiagramTypeProvider().getFeatureProvider();
		List<IFeature> features = new ArrayList<>();
		List<IContext> featureContexts = new ArrayList<>();
		for (IContext context : contexts.apply(behavior.getDiagramContainer().getSelectedPictogramElements())) {
			IFeature f = feature.apply(fp, context);
			if (f != null && f.canExecute(context)) {
				features.add(f);
				featureContexts.add(context);
			}
		}
		if (execute && !features.isEmpty())
			behavior.executeFeatures(features.toArray(new IFeature[0]), featureContexts.toArray(new IContext[0]));
		return !features.isEmpty();
	}
}
