/*
 * Holds one diagram node's runtime state: its execution order, its computation status and an
 * optional line breakpoint. Breakpoint changes go through the owning DiagramStateController's
 * breakpoint manager and input file, so the owner must have both set before a breakpoint is
 * toggled.
 */
package com.garrezo.graphiti;

import com.garrezo.debug.GebLineBreakpoint;
import com.garrezo.graphmodel.ECompStatus;
import com.garrezo.util.Logger;

public class NodeState {
    final int localId;
    int execOrder;
    ECompStatus compStatus;
    GebLineBreakpoint breakpoint;
    final DiagramStateController owner;

    public NodeState(DiagramStateController owner, int localId) {
        super();
        this.owner = owner;
        this.localId = localId;
        // Starts each node at order 0, status OK and no breakpoint.
        reset();
    }

    public void reset() {
        execOrder = 0;
        compStatus = ECompStatus.OK;
        breakpoint = null;
    }

    public boolean hasBreakpoint() {
        return breakpoint != null;
    }

    public int getLocalId() {
        return localId;
    }

    /**
     * An existing breakpoint is always removed first, so calling this with true on a node that has
     * one replaces it with a new breakpoint.
     */
    public void setBreakpoint(boolean breakpoint) {
        try {
            if (this.breakpoint != null) {
                owner.breakpointManager.removeBreakpoint(this.breakpoint, true);
                this.breakpoint = null;
            }

            if (breakpoint) {
                this.breakpoint = GebLineBreakpoint.createAndSave(owner.inputFile, 0, localId);
                this.breakpoint.setLineNumber(getLocalId());
                owner.breakpointManager.addBreakpoint(this.breakpoint);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    public void toggleBreakpoint() {
        // A node without a breakpoint gets a new one, and a node with one loses it.
        setBreakpoint(!hasBreakpoint());
    }

    public int getExecOrder() {
        return execOrder;
    }

    public ECompStatus getCompStatus() {
        return compStatus;
    }

}
