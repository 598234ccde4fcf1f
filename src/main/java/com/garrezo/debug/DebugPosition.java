package com.garrezo.debug;

/**
 * A POU in the runtime: its index in its project's scope and the project's constellation.
 */
public record DebugPosition(int pouIndex, int constellationId) {
}
