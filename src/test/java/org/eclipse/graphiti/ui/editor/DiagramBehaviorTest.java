package org.eclipse.graphiti.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.graphiti.dt.AbstractDiagramTypeProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.features.DefaultFeatureProvider;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;
import org.junit.jupiter.api.Test;

/** The console and the editor's actions rest on these: a feature execution is an undo step only if it changed
 * something, the dirty state follows the steps, and the flat figures are drawn at absolute places and follow undo. */
class DiagramBehaviorTest {
	static class Editor extends DiagramEditor {
		@Override
		protected DiagramBehavior createDiagramBehavior() {
			return new DiagramBehavior(this) {
				@Override
				protected DefaultPersistencyBehavior createPersistencyBehavior() {
					return new DefaultPersistencyBehavior(this) {
						@Override
						public Diagram loadDiagram(URI uri) {
							Diagram diagram = Graphiti.getCreateService().createDiagram("test", "test", 10, false);
							ResourceImpl resource = new ResourceImpl(uri);
							diagramBehavior.getResourceSet().getResources().add(resource);
							resource.getContents().add(diagram);
							return diagram;
						}
					};
				}
			};
		}
	}

	private static AbstractCustomFeature feature(DiagramBehavior behavior, boolean changes, Runnable run) {
		return new AbstractCustomFeature(behavior.getDiagramTypeProvider().getFeatureProvider()) {
			@Override
			public boolean canExecute(ICustomContext context) {
				return true;
			}

			@Override
			public void execute(ICustomContext context) {
				run.run();
			}

			@Override
			public boolean hasDoneChanges() {
				return changes;
			}
		};
	}

	private static GraphicsAlgorithm rectangle(Object container, int x, int y, int w, int h) {
		GraphicsAlgorithm ga = Graphiti.getGaService().createRectangle((org.eclipse.graphiti.mm.GraphicsAlgorithmContainer) container);
		Graphiti.getGaService().setLocationAndSize(ga, x, y, w, h);
		return ga;
	}

	/** The bounds of the figures drawn in the diagram's layer, shape by shape. */
	private static String figures(DiagramEditor editor) {
		IFigure layer = ((GraphicalEditPart) editor.getGraphicalViewer().getContents()).getFigure();
		return ((List<?>) layer.getChildren()).stream().map(shape -> ((List<?>) ((IFigure) shape).getChildren()).stream()
				.map(f -> ((IFigure) f).getBounds().toString()).collect(Collectors.joining(" "))).collect(Collectors.joining(" | "));
	}

	@Test
	void featureStepsDirtyStateAndFigures() throws Exception {
		GraphitiUi.registerDiagramTypeProvider("test.dtp", () -> new AbstractDiagramTypeProvider() {
			{
				setFeatureProvider(new DefaultFeatureProvider(this));
			}
		});
		((Workbench) PlatformUI.getWorkbench()).registerEditor("test.editor", Editor::new, null);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		DiagramEditor editor = (DiagramEditor) page.openEditor(new DiagramEditorInput(URI.createURI("mem:/d"), "test.dtp"), "test.editor");
		DiagramBehavior behavior = editor.getDiagramBehavior();
		Diagram diagram = editor.getDiagramTypeProvider().getDiagram();
		CommandStack stack = editor.getEditingDomain().getCommandStack();

		// no changes: executed, but no step and still clean
		assertTrue((Boolean) behavior.executeFeature(feature(behavior, false, () -> {}), new CustomContext()));
		assertFalse(stack.canUndo());
		assertFalse(editor.isDirty());

		// a container shape at 10,20 with an inner rectangle, a child shape and an inactive wrapper (as a terminal's) whose
		// shape counts from the container too: all drawn in diagram coordinates
		behavior.executeFeature(feature(behavior, true, () -> {
			ContainerShape container = Graphiti.getPeCreateService().createContainerShape(diagram, true);
			rectangle(rectangle(container, 10, 20, 30, 40), 5, 5, 10, 10);
			rectangle(Graphiti.getPeCreateService().createShape(container, true), 2, 3, 4, 5);
			ContainerShape wrapper = Graphiti.getPeCreateService().createContainerShape(container, false);
			rectangle(wrapper, 7, 8, 1, 1);
			rectangle(Graphiti.getPeCreateService().createShape(wrapper, true), 6, 7, 4, 5);
		}), new CustomContext());
		assertTrue(editor.isDirty());
		String drawn = "Rectangle(10, 20, 30, 40) Rectangle(15, 25, 10, 10) | Rectangle(12, 23, 4, 5) | Rectangle(17, 28, 1, 1)"
				+ " | Rectangle(16, 27, 4, 5)";
		assertEquals(drawn, figures(editor));

		// undo takes the shapes and their figures away, and the editor is clean again; redo brings them back
		stack.undo();
		assertFalse(editor.isDirty());
		assertEquals("", figures(editor));
		stack.redo();
		assertEquals(drawn, figures(editor));
		page.closeEditor(editor, false);
	}
}
