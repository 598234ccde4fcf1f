package com.garrezo.graphiti;

import com.garrezo.graphmodel.ladder.VarSpec;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class VariableListContentProvider implements IStructuredContentProvider {
  final LadderVariablesView view;

  public VariableListContentProvider(LadderVariablesView view) {
    this.view = view;
  }

  /** Gets the VarSpec elements of the input list.
   * 
   * (non-Javadoc)
   * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
   */
  @Override
  public Object[] getElements(Object inputElement) {
    List<VarSpec> varSpecs = (List<VarSpec>)inputElement;
    return varSpecs.toArray();
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.IContentProvider#dispose()
   */
  @Override
  public void dispose() {
    // Not used
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
   */
  @Override
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    // Not used
  }

}
