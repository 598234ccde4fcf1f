package com.garrezo.graphiti.diagram;

/** Constants that determine the size of elements, and their spacing in the diagram. */

public class DiagramMetrics 
{
    /** Basic unit of size, in pixels.
     */
	private final int unitSize = 12;
	/** Spacing between rows.
	 */
	private final int rowHeight = 24;
	/** Spacing between columns.
	 */
	private final int columnWidth = 24;

	public int getUnitSize() {
		return unitSize;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public int getColumnWidth() {
		return columnWidth;
	}

	public int getDoubleUnit() { return getUnitSize() * 2; }
	
	public int getTwentyUnits() { return getUnitSize() * 20; }
	
	public int getTenUnits() { return getUnitSize() * 10; }
	
	public int getThreeUnits() { return getUnitSize() * 3; }
}
