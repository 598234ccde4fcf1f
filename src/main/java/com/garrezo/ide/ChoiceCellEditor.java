package com.garrezo.ide;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Picks one of fixed items: it is given the index of the current item and gives back the chosen item.
 */
public class ChoiceCellEditor extends ComboBoxCellEditor {
	public ChoiceCellEditor(Composite parent, String[] items, int style) {
		super(parent, items, style);
	}

	/** The chosen item, "" if none. */
	@Override
	protected Object doGetValue() {
		int i = (Integer) super.doGetValue();
		return i < 0 ? "" : getItems()[i];
	}
}
