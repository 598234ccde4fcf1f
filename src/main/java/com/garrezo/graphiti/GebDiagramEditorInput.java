package com.garrezo.graphiti;

import com.garrezo.graphiti.diagram.GebDiagramTypeProvider;
import com.garrezo.graphiti.misc.GebUriHandler;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.ui.actions.ILaunchable;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIHandler;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;

/**
 * The input of the ladder editor: a POU file. The diagram is never stored: its resource is made blank in memory
 * beside the POU resource (resource 0 = diagram, resource 1 = POU).
 */
public class GebDiagramEditorInput extends DiagramEditorInput implements ILaunchable {

	private final IFile file;

	public GebDiagramEditorInput(IFile file) {
		super(convertInputToUri(file), GebDiagramTypeProvider.getDiagramProviderIdDefault());
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(file) ? adapter.cast(file) : super.getAdapter(adapter);
	}

	public URIHandler getNullUriHandler() {
		return new GebUriHandler();
	}

	public TransactionalEditingDomain createBlank(TransactionalEditingDomain ed) {
		return createBlank(getUri(), ed != null ? ed : createResourceSetAndEditingDomain(true));
	}

	/**
	 * Lays out the diagram resource and the (not loaded) POU resource of the POU at uri in the domain's resource set.
	 */
	public static TransactionalEditingDomain createBlank(URI uri, TransactionalEditingDomain ed) {
		EList<Resource> resources = ed.getResourceSet().getResources();
		resources.add(new XMIResourceImpl(URI.createURI(uri.toString() + GebUriHandler.DIAGRAM_SUFFIX)));
		resources.add(ed.getResourceSet().createResource(uri));
		return ed;
	}

	/**
	 * A new editing domain over a new resource set; with nullDiagrams, diagram resources are read and written
	 * by the null URI handler only.
	 */
	public static TransactionalEditingDomain createResourceSetAndEditingDomain(boolean nullDiagrams) {
		TransactionalEditingDomain ed = GraphitiUiInternal.getEmfService().createResourceSetAndEditingDomain();
		if (nullDiagrams) {
			ed.getResourceSet().getURIConverter().getURIHandlers().add(0, new GebUriHandler());
		}
		return ed;
	}

	public static URI convertInputToUri(IFile file) {
		return URI.createPlatformResourceURI(file.getFullPath().toString(), true);
	}
}
