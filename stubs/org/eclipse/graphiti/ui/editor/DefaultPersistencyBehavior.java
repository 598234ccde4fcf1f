// Stand-in for Graphiti's DefaultPersistencyBehavior: loads the diagram, saves the resources, tells the dirty state.
package org.eclipse.graphiti.ui.editor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class DefaultPersistencyBehavior {
	protected final DiagramBehavior diagramBehavior;
	/** The command stack's undo command when last saved, for subclasses (the dirty state is the stack's). */
	protected Command savedCommand;

	public DefaultPersistencyBehavior(DiagramBehavior diagramBehavior) {
		this.diagramBehavior = diagramBehavior;
	}

	/** The first diagram in the resource at uri (loaded into the editor's resource set). */
	public Diagram loadDiagram(URI uri) {
		for (EObject o : diagramBehavior.getResourceSet().getResource(uri, true).getContents())
			if (o instanceof Diagram diagram)
				return diagram;
		return null;
	}

	/** Called after loading, once the diagram type provider is bound to the diagram. */
	public void postLoadDiagram(Diagram diagram) {
	}

	/** Saves the resources that shouldSave, marks the command stack saved, tells the editor and the diagram type
	 * provider. */
	public void saveDiagram(IProgressMonitor monitor) {
		IDiagramTypeProvider dtp = diagramBehavior.getDiagramTypeProvider();
		setDiagramVersion(dtp.getDiagram());
		Set<Resource> saved = save(diagramBehavior.getEditingDomain(), createSaveOptions(), monitor);
		((BasicCommandStack) diagramBehavior.getEditingDomain().getCommandStack()).saveIsDone();
		diagramBehavior.getDiagramContainer().updateDirtyState();
		dtp.resourcesSaved(dtp.getDiagram(), saved.toArray(new Resource[0]));
	}

	/** Dirty: the command stack is not where it was when last saved (or flushed). */
	public boolean isDirty() {
		return ((BasicCommandStack) diagramBehavior.getEditingDomain().getCommandStack()).isSaveNeeded();
	}

	/** Per resource of the editor: save only if the content differs from the file. */
	protected Map<Resource, Map<?, ?>> createSaveOptions() {
		Map<Resource, Map<?, ?>> options = new HashMap<>();
		for (Resource r : diagramBehavior.getResourceSet().getResources())
			options.put(r, Map.of(Resource.OPTION_SAVE_ONLY_IF_CHANGED, Resource.OPTION_SAVE_ONLY_IF_CHANGED_MEMORY_BUFFER));
		return options;
	}

	/** An operation saving as save does and putting the saved resources into savedResources. */
	protected IRunnableWithProgress createOperation(Set<Resource> savedResources, Map<Resource, Map<?, ?>> options) {
		return monitor -> savedResources.addAll(save(diagramBehavior.getEditingDomain(), options, monitor));
	}

	/** Saves each resource of the domain that shouldSave with its options. @return the saved resources */
	protected Set<Resource> save(TransactionalEditingDomain editingDomain, Map<Resource, Map<?, ?>> options,
			IProgressMonitor monitor) {
		Set<Resource> saved = new HashSet<>();
		for (Resource r : editingDomain.getResourceSet().getResources())
			if (shouldSave(r))
				try {
					r.save(options.get(r));
					saved.add(r);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
		return saved;
	}

	/** The stand-in's diagrams carry no version. */
	protected void setDiagramVersion(Diagram diagram) {
	}

	/** Changed resources, or resources that don't track their changes. */
	protected boolean shouldSave(Resource resource) {
		return resource.isModified() || !resource.isTrackingModification();
	}
}
