/*
 * Sizes compare by width and height, so callers can detect an unchanged value and skip setting a
 * new size, as rail placement and size restriction do.
 */
package com.garrezo.graphmodel;

import java.util.Objects;

/**
 * Immutable size of a node; "w,h" in POU files.
 */
public final class DtSize {
	public final int w;
	public final int h;

	public DtSize(int w, int h) {
		this.w = w;
		this.h = h;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DtSize && ((DtSize) o).w == w && ((DtSize) o).h == h;
	}

	@Override
	public int hashCode() {
		return Objects.hash(w, h);
	}

	@Override
	public String toString() {
		return w + "," + h;
	}
}
