/*
 * Node of the POU selection tree. A node holds either a POU as a leaf, or a label with child nodes
 * for a library or namespace. Creating a node with a parent links both ways by appending it to the
 * parent's children.
 */
package com.garrezo.graphiti;

import com.garrezo.iec61131.scopes.PouSpecification;
import com.garrezo.iec61131.scopes.ScopeBlockFactory;

import java.util.ArrayList;
import java.util.List;

public class PouTreeNode {
  public PouTreeNode parent;
  public final ScopeBlockFactory scope;
  public boolean fromLibrary = false;
  
  public PouSpecification pou = null;
  public String label = "";

  public List<PouTreeNode> children = new ArrayList<PouTreeNode>();
  
  PouTreeNode(PouTreeNode parent,ScopeBlockFactory scope) {
    if(parent!=null) {
      this.parent=parent;
      parent.children.add(this);
    }
    this.scope= scope;
  }
  
  public boolean isPou() {
    if (pou!=null) return true;
    return false;
  }
  
  /**
   * A POU node is never empty even though it has no children. A label node is empty only when it
   * has no children.
   */
  public boolean isEmpty() {
    if (isPou() == false && children.isEmpty()) 
      return true;
    return false;
  }
}
