package com.garrezo.graphmodel;

/**
 * Build status of a node; {@code Gnode.getCompStatus()} holds the constant name.
 */
public enum ECompStatus {
	OK, WARN, ERROR
}
