/*
 * Provides in-cell editing for one column of the variable table, picked by the column number given
 * to the constructor. Column 2 (type) and column 3 (attribute) use fixed choice lists, column 1
 * uses the view's data type list, and all others use plain text. getValue reads the matching
 * VarSpec field, turning type and attribute into list positions. setValue runs a
 * VarSpecEditCommand on the active editor's command stack. If the command reports a message, an
 * error dialog is shown; otherwise the editor is saved and the row redrawn.
 */
package com.garrezo.graphiti;

import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.ide.ChoiceCellEditor;
import com.garrezo.ide.DataTypeCellEditor;
import com.garrezo.ide.Dialogs;
import com.garrezo.util.StringUtil;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;

public class VariableEditingSupport extends EditingSupport {
  final LadderVariablesView view;
  private CellEditor cellEditor;
  int column;

	public VariableEditingSupport(LadderVariablesView view, ColumnViewer viewer, int column, LadderVariablesView tableEditor) {
		super(viewer);
		this.view=view;
		switch (column) {
		case 2: // type
			// The viewer is cast to TableViewer, so constructing this for any other kind of
			// ColumnViewer throws ClassCastException.
			cellEditor = new ChoiceCellEditor(((TableViewer)viewer).getTable(), LadderVariablesView.modifTypesList, SWT.READ_ONLY);
			break;
		case 1: // data type
			cellEditor = 
					new DataTypeCellEditor(((TableViewer)viewer).getTable(), view.dataTypesList);
			break;
		case 3: // attribute
			cellEditor = new ChoiceCellEditor(((TableViewer)viewer).getTable(), LadderVariablesView.attrList, SWT.READ_ONLY);
			break;
		
		default: // Everything is text
			cellEditor = 
			new TextCellEditor(((TableViewer)viewer).getTable());
		}
		this.column = column;
	}

	/**
	 * Returns the position of an exact, case-sensitive match in modifTypesList, or -1 if there is
	 * none.
	 */
	public int modifTypeIndex(String type) {
		for (int i=0; i<LadderVariablesView.modifTypesList.length; i++) 
			if (LadderVariablesView.modifTypesList[i].equals(type)) 
				return i;
		return -1;
	}

	/**
	 * The inverse of modifTypeIndex. An index outside the list, such as -1, gives "".
	 */
	public String modifTypeName(int index) {
		if (index >= 0 &&  index < LadderVariablesView.modifTypesList.length) 
			return LadderVariablesView.modifTypesList[index];
		else
			return "";
	}

	/**
	 * Same lookup as modifTypeIndex, over attrList.
	 */
	public int attrIndex(String attr) {
		for (int i=0; i<LadderVariablesView.attrList.length; i++) 
			if (LadderVariablesView.attrList[i].equals(attr)) 
				return i;
		return -1;
	}

	public String attrName(int index) {
		if (index >= 0 &&  index < LadderVariablesView.attrList.length) 
			return LadderVariablesView.attrList[index];
		else
			return "";
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	protected CellEditor getCellEditor(Object element) {
		// The list is refreshed before every edit, so data types added since construction appear
		// in the combo.
		refreshCellEditorItems();
		return cellEditor;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
	 */
	@Override
	protected Object getValue(Object element) {
		VarSpec spec = (VarSpec) element;
		switch (column) {
		case 4: // initial value
			return spec.getInit();
		case 5: // location
			return spec.getAt();
		case 0: // name
			return spec.getName();
		case 2: // type
			// Type and attribute are returned as positions in their lists rather than as text. An
			// unknown value gives -1.
			return modifTypeIndex(spec.getType().toString());
		case 3: // attribute
			return attrIndex(LadderVariablesView.getAttrFromVarSpec(spec));
		case 6: // comment
			return spec.getComment();
		case 1: // data type
			return spec.getDatatype();
		}
		// A column number outside 0 to 6 yields null.
		return null;
	}
	
	@Override
	protected void saveCellEditorValue(CellEditor cellEditor, ViewerCell cell) {
		super.saveCellEditorValue(cellEditor, cell);
	}

	/**
	 * Should be called before editing value, it updates combo contents.
	 */
	protected void refreshCellEditorItems() {
		if (column != 1)
			return;
		DataTypeCellEditor editor = (DataTypeCellEditor) cellEditor;
		// The test compares references. The list is reset only when the view has put a new list
		// object in dataTypesList; an in-place change to the same list skips this branch.
		if (editor.getCombo().getItemsList() != view.dataTypesList)
			editor.getCombo().setItemsList(view.dataTypesList);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void setValue(Object element, Object value) {
		TransactionalEditingDomain editingDomain = 
				view.getLadderActiveEditor().getEditingDomain();
		Pou pou = view.getCurrentPou();

		VarSpecEditCommand command = new VarSpecEditCommand(this, editingDomain, pou, (VarSpec) element, value);

		// The edit runs through the editing domain's command stack rather than being applied to
		// the model directly.
		editingDomain.getCommandStack().execute(command);
		// open error dialog with detailed information
		if (!StringUtil.isEmpty(command.statusMessage)) {
			Dialogs.showError(
					Messages.LadderVariablesView_ErrEditVar,
					command.statusMessage, "");
		} else {
			// The editor is saved before the row is redrawn, so the change is written out on every
			// successful cell edit.
			view.getLadderActiveEditor().doSave(null);
			getViewer().update(element, null);
		}
	}
}
