package com.garrezo.ide;

import java.util.Objects;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits a data type name: one is picked from the list or typed. The value is the name.
 */
public class DataTypeCellEditor extends ComboBoxCellEditor {
	private final DataTypeCombo combo = new DataTypeCombo();

	public DataTypeCellEditor(Composite parent, String[] items) {
		super(parent, items, SWT.NONE);
	}

	public DataTypeCombo getCombo() {
		return combo;
	}

	@Override
	protected Object doGetValue() {
		return ((CCombo) getControl()).getText();
	}

	@Override
	protected void doSetValue(Object value) {
		((CCombo) getControl()).setText(Objects.toString(value, ""));
	}

	/** The names listed. */
	public class DataTypeCombo {
		/** The array last set. */
		public String[] getItemsList() {
			return getItems();
		}

		public void setItemsList(String[] items) {
			setItems(items);
		}
	}
}
