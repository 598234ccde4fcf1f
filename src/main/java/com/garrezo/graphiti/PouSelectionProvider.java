/*
 * Supplies tree content, label text and selection validation for a dialog that lets the user pick
 * a POU from the project, its libraries and the standard library. The constructor waits for the
 * scopes to finish compiling, loads the standard library scope if it is missing, and fixes the
 * order of visible scopes: stdlib, then dependencies, then the project. The tree of PouTreeNode
 * objects is built lazily by the first content or label call and cached in rootNode. Each filter
 * setter clears rootNode, so the next call rebuilds the tree with the new filters. validate turns
 * the selection into a status message describing the chosen POU.
 */
package com.garrezo.graphiti;

import com.garrezo.iec61131.LibraryDescriptor;
import com.garrezo.iec61131.compiler.LibraryLoader;
import com.garrezo.iec61131.dataType.PouKind;
import com.garrezo.iec61131.scopes.PouSpecification;
import com.garrezo.iec61131.scopes.ScopeBlockFactory;
import com.garrezo.iec61131.scopes.ScopeManager;
import com.garrezo.iec61131.scopes.ScopeNamespace;
import com.garrezo.util.Logger;
import com.garrezo.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

public class PouSelectionProvider implements ILabelProvider, ITreeContentProvider, ISelectionStatusValidator {

	/**
	 * Scope names in display order. Insertion order is kept, and a name added twice stays at its
	 * first position.
	 */
	private final LinkedHashSet<String> visibleNames = new LinkedHashSet<String>();
	private String nameFilter = "";
	/**
	 * If both flags are true, every POU is skipped. Function blocks fail the first test and all
	 * other kinds fail the second, so only namespaces could remain, and those are pruned when
	 * empty.
	 */
	private boolean hideFunctionBlocks = false, showFunctionBlocksOnly = false;
	/**
	 * When this is non-empty, only namespaces whose kind equals it, ignoring case, are shown. POUs
	 * lying directly in a scope are not tested against it.
	 */
	private String instanceFilter = "";
	/**
	 * This only keeps the stdlib namespaces out of the tree. "m__STDLIB__" stays in visibleNames.
	 */
	private boolean excludeStdlib = false;
	/**
	 * The cached tree. It is null until buildTree runs and again after any filter setter.
	 */
	PouTreeNode rootNode;


	private ScopeManager projectScopes;
	private String projectName;

	/***************************************************************************************************************
	 * Function PouSelectionProvider Constructor
	 * @param projectScopes 
	 * @param projectName 
	 **************************************************************************************************************/
	public PouSelectionProvider(ScopeManager projectScopes, String projectName)
	{
		super();

		this.projectScopes = projectScopes;
		this.projectName = projectName;

		// refreshVisibleLibraries is private and is only called here, so the library list is fixed
		// for the life of this provider.
		refreshVisibleLibraries();
	}

	/******************************************************************************************************
	 * Function isVisible 
	 *****************************************************************************************************/
	private boolean isVisible(PouSpecification pou) {
		// In any case don't show internal stuff
		if (pou.isInternal()) 
			return false;

		return true;
	}

	/******************************************************************************************************
	 * Function refreshVisibleLibraries
	 *****************************************************************************************************/
	private synchronized void refreshVisibleLibraries() {
		// wait while the scopes are being compiled
		if (!projectScopes.isCompiled()) {
			// Polls until compilation ends, holding this provider's lock while it waits. If the
			// scopes are neither compiled nor compiling, it goes on at once.
			while (projectScopes.isCompiling())
				Logger.sleep(10);
		}

		// The stdlib scope is loaded here because buildTree fetches it and calls getNamespace on
		// it without a null check.
		if (!projectScopes.hasScope("m__STDLIB__"))
			new LibraryLoader(projectScopes, "m__STDLIB__").load();

		List<String> dependencies = new ArrayList<String>(5);
		// If the project has no scope, dependencies stays empty and the list becomes just stdlib
		// followed by the project name.
		if(projectScopes.hasScope(projectName)) {
			// Retrieve dependency list ....
			LinkedHashSet<String> scopeVisibleLibraries = projectScopes.getVisibleLibraries(projectName, false);

			// Both names are removed here and added back at fixed positions below. If they stayed
			// in the set, they would be sorted among the dependencies and keep that position.
			scopeVisibleLibraries.remove("m__STDLIB__");
			scopeVisibleLibraries.remove(projectName);

			dependencies.addAll(scopeVisibleLibraries);
			// Sorts ascending by descriptor priority. A library with no descriptor gets
			// MAX_VALUE-1 and sorts after any priority below that, and ties fall back to name
			// order. Example: A(priority 2), B(no descriptor), C(priority 2) gives A, C, B.
			dependencies.sort((s1, s2) -> {
				int rank1 = Integer.MAX_VALUE - 1, rank2 = Integer.MAX_VALUE - 1;
				LibraryDescriptor descriptor;
				descriptor = projectScopes.getProject(s1).getLibraryDescriptor();
				if(descriptor!=null)
					rank1 = descriptor.getPriority();
				descriptor = projectScopes.getProject(s2).getLibraryDescriptor();
				if(descriptor!=null)
					rank2 = descriptor.getPriority();
				int sgn = Integer.compare(rank1, rank2);
				if (sgn==0) sgn = s1.compareTo(s2);
				return sgn;
			});
		}
		// Clearing first keeps a repeated call from mixing the old order with the new one.
		visibleNames.clear();
		// library module first, then the dependencies, then the project itself
		visibleNames.add("m__STDLIB__");
		visibleNames.addAll(dependencies);
		visibleNames.add(projectName);
	}

	/******************************************************************************************************
	 * Function populateNode 
	 *****************************************************************************************************/
	private boolean populateNode(PouTreeNode parentNode,ScopeNamespace scope) {

		// Let's first add the namespaces (aka folders)
		for(ScopeNamespace sub:scope.getNamespaces()) {
			// Skipping a hidden namespace also skips its whole subtree.
			if (sub.isHidden()) 
				continue;
			
			// don't show pou types
			if(ScopeBlockFactory.isPouType(sub.kind))
				continue;
			
			// The filter tests the namespace's kind, not its name.
			if (StringUtil.isNotEmpty(instanceFilter) && !sub.kind.equalsIgnoreCase(instanceFilter))
				continue;
			
			// The constructor already appends item to parentNode.children. That is why an empty
			// namespace is removed below as the last child.
			PouTreeNode item = new PouTreeNode(parentNode,scope.getScope());			
			// A node counts as from a library if its parent does or the enclosing scope is a
			// library scope.
			item.fromLibrary=(parentNode.fromLibrary) || (scope.getScope().isFromLibrary());
			item.label = sub.name;

			// The recursion fills only item's own children. So when it reports item empty, item is
			// still the last entry of parentNode.children and index size-1 removes exactly it.
			if(!populateNode(item,sub)) 
				// This namespace is completely empty, so 
				// let's not show it !
				parentNode.children.remove(parentNode.children.size()-1);			
		}

		// After the namespaces, let's add all the POUs
		for(String subname:scope.getPouNames()) {
			// POUs follow the namespaces, so within one parent, folders are listed before POUs.
			PouSpecification pou = scope.getPou(subname);

			if (!isVisible(pou)) 
				continue;
			// These filters apply at every depth. A namespace whose POUs are all filtered out ends
			// up empty and is pruned by the caller.
			if (hideFunctionBlocks && pou.getKind() == PouKind.FUNCTION_BLOCK) 
				continue;
			if (showFunctionBlocksOnly && pou.getKind() != PouKind.FUNCTION_BLOCK) 
				continue;
			if (StringUtil.isNotEmpty(nameFilter) && pou.getName().equals(nameFilter))
				continue;

			// A POU node keeps its label as "" and is identified by its pou field. The constructor
			// links it into parentNode.children.
			PouTreeNode item = new PouTreeNode(parentNode,scope.getScope());
			item.pou = pou;
			item.fromLibrary = (scope.getScope().isFromLibrary()) || (parentNode.fromLibrary);
		}

		// A node with no pou and no children reports false, so the caller can drop it. Any kept
		// POU or sub-namespace makes it non-empty.
		if(parentNode.isEmpty()) 
			return false;

		return true;		
	}

	/******************************************************************************************************
	 * Function buildTree
	 *****************************************************************************************************/
	private synchronized void buildTree() {
		// The tree is built once and reused until a setter clears rootNode.
		if(rootNode!=null) 
			return;

		// The root has no parent and no scope, so getParent returns null for every top-level node.
		rootNode = new PouTreeNode(null,null);

		// Stdlib content is added straight under the root, with no labelled library node around
		// it, unlike the other scopes.
		if(!excludeStdlib) {
			ScopeBlockFactory libScope = projectScopes.getScope("m__STDLIB__");
			populateNode(rootNode, libScope.getNamespace());
		}

		// Top-level order follows visibleNames: dependencies by priority, then the project last.
		for(String name:visibleNames) {

			// stdlib has already been added above
			if (name.equals("m__STDLIB__")) 
				continue;

			ScopeNamespace pack = projectScopes.getScope(name).getNamespace();
			// A scope with no namespace, or a hidden one, gets no top-level node at all.
			if (pack==null || pack.isHidden()) 
				continue;
			ScopeBlockFactory scope = pack.getScope();		

			// The library is a scope, which contains a single package.
			// It's that package that's visible in the list.
			PouTreeNode item = new PouTreeNode(rootNode,scope);			
			item.label = scope.getName();
			// Example: library scope "Foo" is labelled "Foo (Library)", and the project's own
			// scope gets " (This project)" instead or in addition.
			if(scope.isLibrary()) item.label += " (Library)";
			if(name.equals(projectName)) item.label += " (This project)";
			// The result is ignored here, so a library node with nothing in it stays in the tree,
			// unlike empty sub-namespaces.
			populateNode(item,pack);
		}
	}

	/******************************************************************************************************
	 * Function findNode
	 *****************************************************************************************************/
	public PouTreeNode findNode(String name) {
		// Only direct children of the root are searched, by their full label including any suffix,
		// so "Foo" does not match "Foo (Library)". An empty or unknown name yields the root.
		buildTree();

		if (StringUtil.isEmpty(name)) 
			return rootNode;

		for(PouTreeNode candidate:rootNode.children)
			if(name.equals(candidate.label))
				return candidate;

		return rootNode;
	}



	/******************************************************************************************************
	 * Function Dispose for Interface ITreeContentProvider
	 *****************************************************************************************************/
	public void dispose() {
	}

	/**
	 * Function inputChanged for Interface ITreeContentProvider
	 * @param input 
	 * @param newInput 
	 */
	public void inputChanged(Viewer viewer, Object input, Object newInput) {
		// The new input is ignored. The tree depends only on the scopes and filters, so this just
		// makes sure it exists.
		buildTree();
	}

	/**
	 * Function getElements for Interface ITreeContentProvider
	 * @param inputElement  
	 */
	public Object[] getElements(Object inputElement) {
		buildTree();
		// The root itself is never shown; its children are the top level.
		return rootNode.children.toArray();
	}

	/**
	 * Function getChildren for Interface ITreeContentProvider
	 * @param parentElement input variable
	 */
	public Object[] getChildren(Object parentElement) {
		buildTree();
		// Anything that is not a PouTreeNode, null included, is logged and answered with null,
		// which hasChildren treats as having no children.
		if(parentElement==null) {
			Logger.log("??"+parentElement);
			return null;
		}
		if(parentElement instanceof PouTreeNode tree) {
			return tree.children.toArray();
		} else {
			Logger.log("??"+parentElement);
			return null;
		}
	}

	/**
	 * Function getParent for Interface ITreeContentProvider
	 * @param element input variable
	 */
	public Object getParent(Object element) {
		buildTree();
		
		if(element == null) {
			Logger.log("??"+element);
			return null;
		}
		if (element instanceof PouTreeNode tree) {
			// Top-level nodes return null here because the root was built with no parent.
			return tree.parent;
		} else {
			Logger.log("??"+element);
			return null;
		}
	}

	/**
	 * Function hasChildren for Interface ITreeContentProvider
	 * @param element  input variable
	 */
	public boolean hasChildren(Object element) {
		buildTree();
		// getChildren runs twice, and each call also calls buildTree. The result is true only for
		// a PouTreeNode with at least one child.
		return (getChildren(element)!=null) && (getChildren(element).length>0);

	}

	/***************************************************************************************************************
	 * Function addListener Interface ILabelProvider
	 * @param listener 
	 **************************************************************************************************************/
	public void addListener(ILabelProviderListener listener) {
	}

	/***************************************************************************************************************
	 * Function isLabelProperty  Interface ILabelProvider
	 * @param property  
	 * @param element  
	 **************************************************************************************************************/
	public boolean isLabelProperty(Object element, String property) {
		// No label depends on element properties, so the viewer never needs to relabel because of
		// a property change.
		return false; 
	}

	/***************************************************************************************************************
	 * Function removeListener  Interface ILabelProvider
	 * @param listener 
	 **************************************************************************************************************/
	public void removeListener(ILabelProviderListener listener) {
	}

	/***************************************************************************************************************
	 * Function getImage  for Interface ILabelProvider
	 * @param element 
	 **************************************************************************************************************/
	public Image getImage(Object element) {
		// No icons are provided; the dialog shows text only.
		return null;
	}

	/***************************************************************************************************************
	 * Function getText  for Interface ILabelProvider
	 * @param element 
	 **************************************************************************************************************/
	public String getText(Object element) {
		buildTree();
		if(element == null) {
			Logger.log("??"+element);
			return null;
		}
		if (element instanceof PouTreeNode p) {
			// A POU node shows its name, with " (FB)" added for a function block (e.g. "Counter
			// (FB)"). Library and namespace nodes show their label.
			if (p.pou!=null)
				// POU
				return p.pou.getName() + (p.pou.getKind()==PouKind.FUNCTION_BLOCK ? " (FB)" : "");
			else if (p.label!=null) {
				// Package
				return p.label;
			} else 
				return "+";
		} else {
			Logger.log("??"+element);
			return null;
		}
	}

	/***************************************************************************************************************
	 * Function getNameFilter
	 **************************************************************************************************************/
	public String getNameFilter() {
		return nameFilter;
	}

	/***************************************************************************************************************
	 * Function setNameFilter
	 * @param nameFilter
	 **************************************************************************************************************/
	public void setNameFilter(String nameFilter) {
		// Clearing rootNode before storing the filter makes the next content or label call rebuild
		// the tree with it. The viewer shows the change only once it asks for content again.
		this.rootNode = null;		
		this.nameFilter = nameFilter;
	}

	/***************************************************************************************************************
	 * Function isHideFunctionBlocks
	 **************************************************************************************************************/
	public boolean isHideFunctionBlocks() {
		return hideFunctionBlocks;
	}

	/***************************************************************************************************************
	 * Function setHideFunctionBlocks
	 * @param hideFunctionBlocks
	 **************************************************************************************************************/
	public void setHideFunctionBlocks(boolean hideFunctionBlocks) {
		this.rootNode = null;		
		this.hideFunctionBlocks = hideFunctionBlocks;
	}

	/***************************************************************************************************************
	 * Function isShowFunctionBlocksOnly
	 **************************************************************************************************************/
	public boolean isShowFunctionBlocksOnly() {
		return showFunctionBlocksOnly;
	}

	/***************************************************************************************************************
	 * Function setShowFunctionBlocksOnly
	 * @param showFunctionBlocksOnly
	 **************************************************************************************************************/
	public void setShowFunctionBlocksOnly(boolean showFunctionBlocksOnly) {
		this.rootNode = null;		
		this.showFunctionBlocksOnly = showFunctionBlocksOnly;
	}

	/***************************************************************************************************************
	 * Function getInstanceFilter
	 **************************************************************************************************************/
	public String getInstanceFilter() {
		return instanceFilter;
	}

	/***************************************************************************************************************
	 * Function setInstanceFilter
	 * @param instanceFilter
	 **************************************************************************************************************/
	public void setInstanceFilter(String instanceFilter) {
		this.rootNode = null;		
		this.instanceFilter = instanceFilter;
	}

	/***************************************************************************************************************
	 * Function isExcludeStdlib
	 **************************************************************************************************************/
	public boolean isExcludeStdlib() {
		return excludeStdlib;
	}

	/***************************************************************************************************************
	 * Function setExcludeStdlib
	 * @param excludeStdlib
	 **************************************************************************************************************/
	public void setExcludeStdlib(boolean excludeStdlib) {
		// For this flag, a rebuild adds or leaves out the stdlib nodes at the top of the root.
		this.rootNode = null;				
		this.excludeStdlib = excludeStdlib;
	}

	/***************************************************************************************************************
	 * Function validate   FROM ISelectionStatusValidator Interface
	 * @param selection 
	 **************************************************************************************************************/
	public IStatus validate(Object[] selection) {
		// Exactly one element must be selected. An empty, missing or multiple selection is an
		// error.
		if ( selection==null || selection.length!=1) {
			return new Status(IStatus.ERROR, "noplugin", Messages.IecFunctionSpecsToChoose_MustSelect);
		}
		if ( !(selection[0] instanceof PouTreeNode))
			return new Status(IStatus.WARNING, "noplugin", Messages.IecFunctionSpecsToChoose_SelectPou);

		PouTreeNode item = (PouTreeNode) selection[0];
		// A library or namespace node passes the type check but has no pou, so it gets the same
		// warning as a non-node.
		if(item.pou==null)
			return new Status(IStatus.WARNING, "noplugin", Messages.IecFunctionSpecsToChoose_SelectPou);

		// Builds the name, then ": comment" if there is a comment, then the F1 hint if help is
		// available. Example: "Counter: counts pulses" plus the hint.
		String desc = item.pou.getName();
		String comment = item.pou.getComment();
		if(StringUtil.isNotEmpty(comment)) 
			desc += ": "+comment;
		if(item.pou.getHelp().isAvailable()) 
			desc += Messages.IecFunctionSpecsToChoose_PressF1;
		return new Status(IStatus.OK, "noplugin", desc);
	}

}
