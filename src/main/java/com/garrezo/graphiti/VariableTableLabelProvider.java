/*
 * Supplies the text for each column of a table whose rows are VarSpec objects, with no column
 * images. Columns 0 to 6 show name, data type, type, attribute, initial value, location and
 * comment.
 */
package com.garrezo.graphiti;

import com.garrezo.core.ConnPointException;
import com.garrezo.graphmodel.ladder.VarSpec;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class VariableTableLabelProvider extends LabelProvider implements ITableLabelProvider {
  final LadderVariablesView view;

  public VariableTableLabelProvider(LadderVariablesView view) {
    this.view = view;
  }
  
  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
   */
  @Override
  public Image getColumnImage(Object element, int columnIndex) {
    return null;
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
   */
  @Override
  public String getColumnText(Object element, int columnIndex) {
    // Every element must be a VarSpec; anything else fails here with a ClassCastException.
    VarSpec spec = (VarSpec)element;
    switch (columnIndex) {
    
    case 0: // name
      return spec.getName();
      
    case 1: // data type
      return spec.getDatatype();
      
    case 2: // type
      return spec.getType();

    case 3: // attribute
        // CONSTANT wins over RETAIN when both flags are set; if neither is set, the cell is empty.
        return (spec.isConstant()? "CONSTANT": spec.isRetain()? "RETAIN": "");
      
    case 4: // initial value
      return spec.getInit();
      
    case 5: // location
        return spec.getAt();
      
    case 6: // comment
      return (spec.getComment()!=null? spec.getComment(): "");

    }
    // Any column index outside 0 to 6 ends here with a ConnPointException.
    throw new ConnPointException("Should not happen");
  }
}
