// Stand-in for Graphiti's ColorConstant.
package org.eclipse.graphiti.util;

public record ColorConstant(int getRed, int getGreen, int getBlue) implements IColorConstant {
}
