package com.garrezo.graphmodel;

import java.util.Objects;

/**
 * Immutable position of a node or bendpoint in diagram coordinates; "x,y" in POU files.
 */
public final class DtPosition {
	public final int x;
	public final int y;

	public DtPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DtPosition && ((DtPosition) o).x == x && ((DtPosition) o).y == y;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y);
	}

	@Override
	public String toString() {
		return x + "," + y;
	}
}
