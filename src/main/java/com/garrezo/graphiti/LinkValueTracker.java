/*
 * Supplies the debug value shown for each ladder link. updateDebugContext takes the newest
 * snapshot for this pou's position and marks the cache dirty. getLinkValue rebuilds the cache
 * lazily from the link groups of the host's data type context. Values appear only after
 * setEnabled(true) and a non-null snapshot. Every link of a group shares one value, and the left
 * rail always reads HIGH.
 */
package com.garrezo.graphiti;

import com.garrezo.debug.DebugContext;
import com.garrezo.debug.DebugPosition;
import com.garrezo.debug.DebugSnapshot;
import com.garrezo.debug.DebugValue;
import com.garrezo.graphmodel.PouWithTopology;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.iec61131.dataType.DataTypeContext;
import com.garrezo.iec61131.scopes.Scope;

import java.util.HashMap;
import java.util.Map;

public class LinkValueTracker {
	
    public static final String HIGH = "1";
    public static final String LOW = "0";
	
	/**
	 * Link id to display value. The map is cleared and rebuilt in full on each refresh.
	 */
	private Map<Integer, String> valueCache = new HashMap<Integer, String>();
	private boolean enabled; 
    private boolean showValues;
    private DebugContext debugContext;
    private final DiagramStateController host;
    private DebugPosition position;
    private DebugSnapshot snapshot;

	private boolean dirty = true;
    
    public LinkValueTracker(DiagramStateController host) {
		this.host = host;
	}

    /**
     * Returns the debug value of a link, refreshing the cached values first if
     * they are out of date; null while disabled.
     */
	public String getLinkValue(Link link) {
		if (!enabled)
			return null;
		if (dirty) {
			refreshValues();
		}
		// Links that belong to no group, or whose group has no snapshot entry, return null.
		return valueCache.get(link.getLinkId());
	}
    
    public void setShowValues(boolean show) {
        this.showValues = show;
    }

    public boolean isShowValues() {
        return showValues;
    }

    DebugPosition computePosition() {
    	// The -10 sentinels remain if any lookup below throws. The exception is printed and a
    	// position is still built from the sentinels.
    	int pouIndex = -10;
    	int constellationId = -10;
		try {
			Scope scope = debugContext
					.getRuntime()
					.getModel()
					.getScopes()
					.getScope(host.getProjectName());
			
			constellationId = scope.getConstellations().get(host.getProjectName()).id;
			pouIndex = scope.getPouIndex(host.inputFile.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new DebugPosition(pouIndex, constellationId);
	}
    

	/**
     * Refresh context and check if its values are different.
     * @param debugContext
     */
    public void updateDebugContext(DebugContext debugContext) {
        if (debugContext == null)
            return;
        this.debugContext = debugContext;
        this.position = computePosition();

        DebugSnapshot newSnapshot = debugContext.getSnapshots().getSnapshot(position, true);

        // take the new snapshot only if it is newer than the current one
        if (newSnapshot != null && (this.snapshot == null || newSnapshot.sequence > this.snapshot.sequence)) {
        	this.snapshot = newSnapshot;
        	dirty = true;
        } 
    }
	
	private void refreshValues() {
		// Dirty is cleared before the early return. With no snapshot or context, the cache stays
		// empty until the next change marks it dirty again.
		dirty = false;
		valueCache.clear();
	    DataTypeContext context = host.getDataTypeContext(); 
	    if (snapshot == null || context == null)
	    	return;
	    Map<?, ?> map = snapshot.getValues();
	    for (PouWithTopology.LinksGroup g : context.getLinksGroups()) {
	    	String value = null;
	        if (g.isLeftRail()) {
	        	value = HIGH; 
	        } else {
				// Snapshot values are keyed by the negated group id. For example, group 7 is read
				// from key -7. A group with no entry leaves its links without a value.
				DebugValue dbgValue = (DebugValue) map.get(-g.getId());
				if (dbgValue != null)
					value = dbgValue.getDisplayValue();
	        }
			if (value != null) {
				for (Link link : g.getLinks()) {
					valueCache.put(link.getLinkId(), value);
				}
			}
	    }
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setEnabled(boolean enabled) {
		// Only a real change of the flag forces a refresh. Setting the same value again leaves the
		// cache as it is.
		if (this.enabled != enabled) {
			dirty = true;
		}
		this.enabled = enabled;
	}
}
