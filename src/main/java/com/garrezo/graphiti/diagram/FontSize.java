/*
 * Three font size constants; declaration order gives ordinals SMALL 0, MEDIUM 1 and LARGE 2.
 */
package com.garrezo.graphiti.diagram;

public enum FontSize {
  SMALL,
  MEDIUM,
  LARGE
}
