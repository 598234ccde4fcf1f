/*
 * Defines the diagram type by installing a LadderFeatureProvider in the Graphiti base class at
 * construction and wrapping that same provider in a FeatureHelper exposed through
 * getGebFeatureHelper. Tool behavior comes from a single LadderToolBehaviorProvider that is
 * created on first request and reused afterward. The static getters return the two id constants so
 * other code can name the type without an instance.
 */
package com.garrezo.graphiti.diagram;

import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;

public class GebDiagramTypeProvider extends AbstractDiagramTypeProvider 
{
    private IToolBehaviorProvider[] toolBehaviorProviders;
    private FeatureHelper gebFeatureHelper;

    public static final String GEB_TYPE_PROVIDER_ID = "com.garrezo.graphiti.gebDiagramTypeProvider";
    public static final String GEB_TYPE_DIAGRAM_ID = "com.garrezo.graphiti.gebDiagramType";

    public GebDiagramTypeProvider() {
        super();
        setFeatureProvider(new LadderFeatureProvider(this));
        // This must follow setFeatureProvider so that getFeatureProvider returns the
        // LadderFeatureProvider the cast expects.
        gebFeatureHelper = new FeatureHelper((LadderFeatureProvider)getFeatureProvider());
    }

    /**
     * @return the tool behavior providers that are available for this diagram type.
     * The array is constructed lazily, on the first call.
     */
    @Override
    public IToolBehaviorProvider[] getAvailableToolBehaviorProviders() {
        // The array is cached after the first call, so later callers get the same array and the
        // same provider object.
        if (toolBehaviorProviders == null) {
            toolBehaviorProviders = new IToolBehaviorProvider[] {
                new LadderToolBehaviorProvider(this),
            };
        }
        return toolBehaviorProviders;
    }

    public FeatureHelper getGebFeatureHelper() {
        return gebFeatureHelper;
    }

    public static String getDiagramTypeId() {
        return GEB_TYPE_DIAGRAM_ID;
    }
    public static String getDiagramProviderIdDefault() {
        return GEB_TYPE_PROVIDER_ID;
    }

	@Override
	public String getDiagramTitle() {
		return super.getDiagramTitle();
	}

    /** Always false.
     */
	@Override
	public boolean isAutoUpdateAtReset() {
		return false;
	}
}
