// Stand-in for the Eclipse IDE host: its start (the plug-in's parts registered as its plugin.xml declares them, the
// workbench window opened on a workspace folder) and a console playing the host's part for the user's gestures, one
// typed command each (help lists them). See README, "Start".
package standin.ide;

import com.garrezo.debug.GebLineBreakpoint;
import com.garrezo.debug.PlcRuntime;
import com.garrezo.graphiti.GebDiagramEditor;
import com.garrezo.graphiti.GebDiagramEditorInput;
import com.garrezo.graphiti.GebGraphitiEditorMatchingStrategy;
import com.garrezo.graphiti.LadderVariablesView;
import com.garrezo.graphiti.LaunchableAdapterFactory;
import com.garrezo.graphiti.Test11;
import com.garrezo.graphiti.TestSelectionDialog;
import com.garrezo.graphiti.diagram.GebDiagramTypeProvider;
import com.garrezo.graphiti.diagram.GebImageProvider;
import com.garrezo.graphiti.handlers.AddVariableHandler;
import com.garrezo.graphiti.handlers.DeleteVariableHandler;
import com.garrezo.graphiti.handlers.DummyHandler;
import com.garrezo.graphiti.handlers.SampleHandler;
import com.garrezo.graphiti.handlers.ToggleBreakpointHandler;
import com.garrezo.graphiti.ui.wizards.CreatePouWizard;
import com.garrezo.graphmodel.ladder.CoilContact;
import com.garrezo.graphmodel.ladder.ConnPoint;
import com.garrezo.graphmodel.ladder.ConnPointIn;
import com.garrezo.graphmodel.ladder.Gnode;
import com.garrezo.graphmodel.ladder.LadderPackage;
import com.garrezo.graphmodel.ladder.Link;
import com.garrezo.graphmodel.ladder.Pou;
import com.garrezo.graphmodel.ladder.Rail;
import com.garrezo.graphmodel.ladder.VarSpec;
import com.garrezo.ide.GebPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.graphiti.features.IFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IResizeConfiguration;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.impl.AddBendpointContext;
import org.eclipse.graphiti.features.context.impl.CreateConnectionContext;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.context.impl.DirectEditingContext;
import org.eclipse.graphiti.features.context.impl.DoubleClickContext;
import org.eclipse.graphiti.features.context.impl.MoveBendpointContext;
import org.eclipse.graphiti.features.context.impl.MoveShapeContext;
import org.eclipse.graphiti.features.context.impl.ReconnectionContext;
import org.eclipse.graphiti.features.context.impl.RemoveBendpointContext;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.ICreateConnectionFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.FreeFormConnection;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.palette.IPaletteCompartmentEntry;
import org.eclipse.graphiti.palette.IToolEntry;
import org.eclipse.graphiti.palette.impl.ConnectionCreationToolEntry;
import org.eclipse.graphiti.palette.impl.ObjectCreationToolEntry;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.tb.ColorDecorator;
import org.eclipse.graphiti.tb.IDecorator;
import org.eclipse.graphiti.tb.IToolBehaviorProvider;
import org.eclipse.graphiti.tb.ImageDecorator;
import org.eclipse.graphiti.tb.TextDecorator;
import org.eclipse.graphiti.ui.platform.AbstractImageProvider;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.Workbench;

/**
 * The stand-in IDE on a workspace folder. {@link #run(String)} runs one command on the UI thread and gives back what
 * it printed; a command opening a modal dialog returns when the dialog closes, so the dialog is answered by commands
 * run meanwhile (typed, or queued with {@code display.asyncExec(() -> ide.run("dialog button OK"))}).
 */
public class StandInIde {
	public static final String EDITOR_ID = "com.garrezo.DiagramEditor";
	/** The handlers' command ids are this prefix and the handler's class name. */
	public static final String COMMAND_PREFIX = "com.garrezo.graphiti.commands.";
	private static final IHandler[] HANDLERS = { new AddVariableHandler(), new DeleteVariableHandler(), new ToggleBreakpointHandler(),
			new SampleHandler(), new DummyHandler(), new Test11() };
	private static boolean registered;
	/** The shells in the order they were shown. */
	private static final List<Shell> SHOWN = new ArrayList<>();

	public final Display display = Display.getDefault();
	public final IWorkbenchWindow window;
	public final IWorkbenchPage page;
	/** The PLC runtime the debug commands drive. */
	public final PlcRuntime runtime = new PlcRuntime(GebPlugin.getIdeManager().getScopeManager());
	/** The project selected (as in the project explorer): the New POU wizard's selection. */
	public IProject project;
	private final Deque<StringBuilder> outputs = new ArrayDeque<>();
	private PrintStream echo;
	private boolean quit;

	/** Opens the workspace, registers the plug-in's parts and opens the window with the Ladder Variables view. */
	public StandInIde(File workspace) throws PartInitException {
		ResourcesPlugin.openWorkspace(workspace);
		register();
		window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		page = window.getActivePage();
		page.showView(LadderVariablesView.ID);
		window.getShell().open();
	}

	/** What Eclipse reads from the plug-in's plugin.xml. */
	private void register() {
		if (registered)
			return;
		registered = true;
		Display.getDefault().addFilter(SWT.Show, e -> {
			if (e.widget instanceof Shell s)
				SHOWN.add(s);
		});
		LadderPackage.eINSTANCE.getName(); // the model plug-in's generated package and its .fbd resource factory
		Workbench workbench = (Workbench) PlatformUI.getWorkbench();
		workbench.registerEditor(EDITOR_ID, GebDiagramEditor::new, new GebGraphitiEditorMatchingStrategy(), "fbd");
		workbench.registerEditor("org.eclipse.ui.DefaultTextEditor", TextEditor::new, null, "st", "il");
		workbench.registerView(LadderVariablesView.ID, "Ladder Variables", LadderVariablesView::new);
		GraphitiUi.registerDiagramTypeProvider(GebDiagramTypeProvider.GEB_TYPE_PROVIDER_ID, GebDiagramTypeProvider::new);
		AbstractImageProvider.register(new GebImageProvider());
		AdapterManager.getDefault().registerAdapters(new LaunchableAdapterFactory(), GebDiagramEditorInput.class);
		IHandlerService handlers = workbench.getActiveWorkbenchWindow().getService(IHandlerService.class);
		for (IHandler h : HANDLERS)
			handlers.activateHandler(COMMAND_PREFIX + h.getClass().getSimpleName(), h);
	}

	/** Starts on the workspace folder args[0] and reads commands from standard input until quit. */
	public static void main(String[] args) throws Exception {
		File workspace = new File(args.length > 0 ? args[0] : "workspace");
		workspace.mkdirs();
		StandInIde ide = new StandInIde(workspace);
		ide.echo = System.out;
		ide.print("GEB stand-in IDE on " + workspace.getAbsolutePath() + " - type help");
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null;) {
					String l = line;
					ide.display.asyncExec(() -> ide.run(l));
				}
			} catch (IOException | RuntimeException e) {
				// input closed
			}
			if (!ide.display.isDisposed()) // a second after the last command: what it started (screenshot) is done
				ide.display.asyncExec(() -> ide.display.timerExec(1000, ide::close));
		});
		reader.setDaemon(true);
		reader.start();
		while (!ide.quit && !ide.window.getShell().isDisposed())
			try {
				if (!ide.display.readAndDispatch())
					ide.display.sleep();
			} catch (RuntimeException e) { // logged, as the workbench's event loop does
				e.printStackTrace();
			}
		ide.display.dispose();
		System.exit(0);
	}

	/** Cancels the open dialogs and closes every editor without saving; the window stays for a next console in
	 * this JVM. */
	public void close() {
		quit = true;
		for (Shell s : display.getShells())
			if (s != window.getShell())
				s.close();
		for (IEditorReference r : page.getEditorReferences())
			page.closeEditor((IEditorPart) r.getPart(false), false);
	}

	/** Runs one command on the UI thread. @return what it printed */
	public String run(String line) {
		if (Display.getCurrent() != display) {
			String[] out = new String[1];
			display.syncExec(() -> out[0] = run(line));
			return out[0];
		}
		StringBuilder out = new StringBuilder();
		outputs.push(out);
		if (echo != null)
			echo.println("> " + line);
		try {
			IEditorPart editor = page.getActiveEditor();
			Map<String, String> before = model();
			if (!line.isBlank() && !line.startsWith("#"))
				execute(line.trim().split("\\s+"), line.trim());
			if (editor == page.getActiveEditor()) {
				Map<String, String> after = model();
				after.forEach((k, v) -> {
					if (!v.equals(before.get(k)))
						print((before.containsKey(k) ? "~ " : "+ ") + v);
				});
				before.forEach((k, v) -> {
					if (!after.containsKey(k))
						print("- " + v);
				});
			}
		} catch (RuntimeException | PartInitException e) {
			if (!(e instanceof Mistake))
				e.printStackTrace();
			print("error: " + (e.getMessage() != null ? e.getMessage() : e.toString()));
		} finally {
			outputs.pop();
		}
		return out.toString();
	}

	/** A command that can't be done as typed: said without a stack trace. */
	static final class Mistake extends RuntimeException {
		Mistake(String message) {
			super(message, null, false, false);
		}
	}

	void print(String line) {
		if (!outputs.isEmpty())
			outputs.peek().append(line).append('\n');
		if (echo != null)
			echo.println(line);
	}

	private static final String HELP = """
			project [<name>]                  create/select a project; without name: list projects and files
			cat <file> | wizard               print a file; File > New > POU on the selected project
			open <file> | editors | save | close     (<file>: name in the selected project, or project/name)
			palette [<entry> <x> <y>]         list the palette, or use an entry at x y
			connect <pin> <pin>               the connection tool from an output to an input
			reconnect <link> source|target <pin>
			select [<node|pin|link>...]       (nothing: the diagram); prints the status line
			move [<node>...] <dx> <dy>        drag the selection (or these nodes)
			resize <node> <x> <y> <w> <h>     drag a resize handle to these bounds
			bend add|move <link> <i> <x> <y> | bend remove <link> <i>
			delete | copy | paste | undo | redo | grid | action [<id>]     the editor's actions
			rename <node> <text> | dblclick <node> | menu [<n>|<text>]     direct edit, double-click, context menu
			handler [<name>] | testdialog     run a handler (AddVariableHandler, Test11 ...); TestSelectionDialog
			nodes                             nodes and links of the active editor, status, decorators
			view [button <label> | select <row>... | key del | edit <row> <column> <value>]   Ladder Variables
			build                             build the active editor's project (or the selected one)
			debug mode|run on|off | debug value <link> <value> | debug node <node>|-1
			dialog [text|combo <n> <value> | check <label> [on|off] | radio|button <label> | tree <a>/<b> | table <row>...]
			shot <file.png> | quit
			node: local id, name, left/right (rails); pin: <node>.<pin>; link: L<id> or <pin>-><pin>""";

	private void execute(String[] a, String line) throws PartInitException {
		switch (a[0]) {
		case "help" -> HELP.lines().forEach(this::print);
		case "project" -> project(a);
		case "cat" -> {
			try {
				Files.readAllLines(file(a[1]).getLocation().toFile().toPath()).forEach(this::print);
			} catch (IOException e) {
				print("error: " + e);
			}
		}
		case "wizard" -> {
			CreatePouWizard wizard = new CreatePouWizard();
			// Eclipse's New wizard gets the current workbench selection; here it is the project
			// chosen with the project command, or an empty selection.
			wizard.init(PlatformUI.getWorkbench(), project == null ? StructuredSelection.EMPTY : new StructuredSelection(project));
			print(new WizardDialog(window.getShell(), wizard).open() == Window.OK ? "wizard finished" : "wizard cancelled");
		}
		case "open" -> {
			int open = page.getEditorReferences().length;
			IEditorPart editor = IDE.openEditor(page, file(a[1]), true);
			print((open == page.getEditorReferences().length ? "activated the open editor " : "opened ") + editor.getTitle() + " ("
					+ editor.getClass().getSimpleName() + ")");
		}
		case "editors" -> {
			for (IEditorReference r : page.getEditorReferences()) {
				IEditorPart e = (IEditorPart) r.getPart(false);
				print(e.getTitle() + " " + e.getClass().getSimpleName() + (e.isDirty() ? " dirty" : "") + (e == page.getActiveEditor() ? " active" : ""));
			}
		}
		case "save" -> {
			active().doSave(null);
			print("saved " + active().getTitle());
		}
		case "close" -> {
			String name = active().getTitle();
			page.closeEditor(active(), true);
			print("closed " + name);
		}
		case "palette" -> palette(a);
		case "connect" -> connect(a[1], a[2]);
		case "reconnect" -> {
			Connection c = connection(link(a[1]));
			boolean target = a[2].startsWith("t");
			ReconnectionContext ctx = new ReconnectionContext(c, target ? c.getEnd() : c.getStart(), anchor(a[3]),
					target ? ReconnectionContext.RECONNECT_TARGET : ReconnectionContext.RECONNECT_SOURCE);
			execute("reconnect", fp().getReconnectionFeature(ctx), ctx);
		}
		case "select" -> select(Arrays.copyOfRange(a, 1, a.length));
		case "move" -> move(a);
		case "resize" -> resize(a);
		case "bend" -> bend(a);
		case "delete", "copy", "paste", "undo", "redo" -> action(a[0]);
		case "grid" -> {
			action(GEFActionConstants.TOGGLE_GRID_VISIBILITY);
			print("grid visible: " + editor().getGraphicalViewer().getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		}
		case "action" -> {
			List<IAction> actions = new ArrayList<>();
			if (a.length > 1)
				action(a[1]);
			else {
				editor().getActionRegistry().getActions().forEachRemaining(o -> actions.add((IAction) o));
				actions.sort(java.util.Comparator.comparing(IAction::getId));
				actions.forEach(x -> {
					print(x.getId() + " '" + x.getText() + "'" + (x.isEnabled() ? "" : " (disabled)")
							+ (x.getStyle() == IAction.AS_CHECK_BOX ? x.isChecked() ? " checked" : " unchecked" : ""));
				});
			}
		}
		case "rename" -> rename(a[1], rest(line, 2));
		case "menu" -> menu(a.length > 1 ? rest(line, 1) : null);
		case "dblclick" -> {
			PictogramElement pe = pe(a[1]);
			select(a[1]);
			DoubleClickContext ctx = new DoubleClickContext(pe, pe);
			execute("double-click", tbp().getDoubleClickFeature(ctx), ctx);
		}
		case "handler" -> {
			if (a.length == 1)
				for (IHandler h : HANDLERS)
					print(h.getClass().getSimpleName() + " (command " + COMMAND_PREFIX + h.getClass().getSimpleName() + ")");
			else
				try {
					// The trigger is null here; Eclipse passes the triggering SWT event when a
					// command runs from a menu item or key binding.
					Object result = window.getService(IHandlerService.class).executeCommand(COMMAND_PREFIX + a[1], null);
					print("executed " + a[1] + ", returned " + result);
				} catch (Exception e) {
					print("error: " + e.getMessage());
				}
		}
		case "testdialog" -> print("closed with code " + new TestSelectionDialog(new Test11(), window.getShell()).open());
		case "nodes" -> nodes();
		case "view" -> view(a, line);
		case "build" -> {
			IProject p = page.getActiveEditor() instanceof GebDiagramEditor e ? e.getProject() : project;
			GebPlugin.getIdeManager().build(p.getName());
			print("built " + p.getName());
		}
		case "debug" -> debug(a);
		case "dialog" -> {
			Shell dialog = null;
			SHOWN.removeIf(Shell::isDisposed);
			for (Shell s : SHOWN) // the dialog shown last
				if (s != window.getShell() && s.isVisible())
					dialog = s;
			if (dialog == null)
				print("no dialog is open");
			else if (a.length == 1)
				Widgets.show(dialog, this::print);
			else
				print(Widgets.answer(dialog, a[1], rest(line, 2)));
		}
		case "shot" -> {
			print("screenshot in half a second, once the display has drawn");
			display.timerExec(500, () -> {
				Rectangle r = display.getBounds();
				Image image = new Image(display, r.width, r.height);
				GC gc = new GC(display);
				gc.copyArea(image, 0, 0);
				gc.dispose();
				ImageLoader loader = new ImageLoader();
				loader.data = new ImageData[] { image.getImageData() };
				loader.save(a[1], SWT.IMAGE_PNG);
				image.dispose();
				print("saved " + a[1]);
			});
		}
		case "quit" -> {
			// Each dirty editor asks its own question here; when several are dirty, Eclipse's exit
			// asks once, listing them.
			for (IEditorReference r : page.getEditorReferences())
				page.closeEditor((IEditorPart) r.getPart(false), true);
			quit = true;
		}
		default -> print("error: unknown command " + a[0] + " (help lists the commands)");
		}
	}

	/** The line after its first n words. */
	private static String rest(String line, int n) {
		String[] words = line.split("\\s+", n + 1);
		return words.length > n ? words[n] : "";
	}

	private IEditorPart active() {
		if (page.getActiveEditor() == null)
			throw new Mistake("no editor is open");
		return page.getActiveEditor();
	}

	// --- workspace

	private void project(String[] a) {
		if (a.length > 1) {
			project = ResourcesPlugin.getWorkspace().getRoot().getProject(a[1]);
			// Only the folder is made; Eclipse's project creation also writes the project's
			// .project description file.
			if (!project.exists() && project.getLocation().toFile().mkdirs())
				print("created project " + a[1]);
			print("selected project " + a[1]);
			return;
		}
		for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects())
			print(p.getName() + (p.equals(project) ? " (selected)" : "") + ": "
					+ String.join(" ", p.getLocation().toFile().list()));
	}

	private IFile file(String ref) {
		if (ref.contains("/"))
			return ResourcesPlugin.getWorkspace().getRoot().getProject(ref.substring(0, ref.indexOf('/')))
					.getFile(new Path(ref.substring(ref.indexOf('/') + 1)));
		if (project == null)
			throw new Mistake("select a project first, or give project/file");
		return project.getFile(new Path(ref));
	}

	// --- the active ladder editor and its elements

	/** The active ladder editor, activated as a click into it would. */
	public GebDiagramEditor editor() {
		if (!(page.getActiveEditor() instanceof GebDiagramEditor editor))
			throw new Mistake("no ladder editor is active");
		if (page.getActivePart() != editor)
			page.activate(editor);
		return editor;
	}

	private IFeatureProvider fp() {
		return editor().getDiagramTypeProvider().getFeatureProvider();
	}

	private IToolBehaviorProvider tbp() {
		return editor().getDiagramTypeProvider().getCurrentToolBehaviorProvider();
	}

	private static List<Gnode> gnodes(Pou pou) {
		return pou.getBody().isEmpty() ? List.of() : pou.getBody().get(0).getGnodes();
	}

	private static List<Link> links(Pou pou) {
		List<Link> links = new ArrayList<>();
		for (Gnode n : gnodes(pou))
			for (ConnPointIn in : n.getConnsIn())
				links.addAll(in.getLinks());
		links.sort(java.util.Comparator.comparingInt(Link::getLinkId));
		return links;
	}

	/** The node by local id, name, or left/right for the rails. */
	public Gnode node(String ref) {
		for (Gnode n : gnodes(editor().getPou()))
			if (ref.equals(String.valueOf(n.getLocalId())) || ref.equals(n.getName())
					|| n instanceof Rail r && ref.equals(r.isLeftRail() ? "left" : "right"))
				return n;
		throw new Mistake("no node " + ref);
	}

	/** The pin <node>.<pin name>. */
	public ConnPoint pin(String ref) {
		int dot = ref.lastIndexOf('.');
		Gnode n = node(dot < 0 ? ref : ref.substring(0, dot));
		List<ConnPoint> pins = new ArrayList<>(n.getConnsIn());
		pins.addAll(n.getConnsOut());
		return pins.stream().filter(p -> dot >= 0 && ref.substring(dot + 1).equals(p.getName())).findFirst()
				.orElseThrow(() -> new Mistake("no pin " + ref + "; pins: "
						+ pins.stream().map(ConnPoint::getName).collect(Collectors.joining(" "))));
	}

	/** The link L<id> or <pin>-><pin>. */
	public Link link(String ref) {
		for (Link l : links(editor().getPou()))
			if (ref.equals("L" + l.getLinkId())
					|| ref.contains("->") && pin(ref.split("->")[0]) == l.getSrc() && pin(ref.split("->")[1]) == l.getTarget())
				return l;
		throw new Mistake("no link " + ref);
	}

	/** The diagram element showing this model object (as the link service finds it). */
	private PictogramElement pe(Object bo) {
		List<PictogramElement> pes = Graphiti.getLinkService().getPictogramElements(editor().getDiagram(), (EObject) bo);
		if (pes.isEmpty())
			throw new Mistake("not in the diagram: " + bo);
		return pes.get(0);
	}

	/** The diagram element of a node, pin or link reference. */
	public PictogramElement pe(String ref) {
		return pe(ref.contains("->") || ref.matches("L\\d+") ? link(ref) : ref.contains(".") ? pin(ref) : node(ref));
	}

	private Anchor anchor(String pinRef) {
		PictogramElement pe = pe(pin(pinRef));
		return pe instanceof Anchor a ? a : ((Shape) pe).getAnchors().get(0);
	}

	private FreeFormConnection connection(Link l) {
		return (FreeFormConnection) pe(l);
	}

	// --- gestures

	/** Runs the feature as Graphiti does (one recorded command if it can execute) and says what happened. */
	private void execute(String gesture, IFeature feature, IContext context) {
		execute(gesture, new IFeature[] { feature }, new IContext[] { context });
	}

	private void execute(String gesture, IFeature[] features, IContext[] contexts) {
		if (features.length == 0 || features[0] == null)
			print("refused: no feature for " + gesture);
		else if (!editor().getDiagramBehavior().executeFeatures(features, contexts))
			print("refused: " + gesture + " can't execute");
		else
			print("executed: " + gesture + (Arrays.stream(features).anyMatch(IFeature::hasDoneChanges) ? "" : ", nothing changed"));
	}

	private void palette(String[] a) {
		for (IPaletteCompartmentEntry c : tbp().getPalette())
			for (IToolEntry t : c.getToolEntries())
				if (a.length == 1)
					print(c.getLabel() + ": " + t.getLabel() + " - " + t.getDescription());
				else if (t.getLabel().equalsIgnoreCase(a[1])) {
					if (!(t instanceof ObjectCreationToolEntry entry))
						throw new Mistake("the connection tool is used with connect");
					CreateContext ctx = new CreateContext(editor().getDiagram(), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
					if (entry.getCreateFeature().canCreate(ctx))
						execute(t.getLabel(), entry.getCreateFeature(), ctx);
					else
						print("refused: " + t.getLabel() + " can't be created there");
					return;
				}
		if (a.length > 1)
			throw new Mistake("no palette entry " + a[1]);
	}

	private void connect(String from, String to) {
		CreateConnectionContext ctx = new CreateConnectionContext(anchor(from), anchor(to));
		for (IPaletteCompartmentEntry c : tbp().getPalette())
			for (IToolEntry t : c.getToolEntries())
				if (t instanceof ConnectionCreationToolEntry entry)
					for (ICreateConnectionFeature f : entry.getCreateConnectionFeatures()) {
						if (!f.canStartConnection(ctx)) {
							print("refused: no connection starts at " + from);
							return;
						}
						f.startConnecting();
						execute(t.getLabel() + " " + from + " -> " + to, f, ctx);
						return;
					}
	}

	private void select(String... refs) {
		GebDiagramEditor editor = editor();
		PictogramElement[] pes = Arrays.stream(refs).map(this::pe).toArray(PictogramElement[]::new);
		editor.getDiagramBehavior().selectPictogramElements(pes);
		print("selected " + Arrays.stream(editor.getSelectedPictogramElements()).map(this::describe).collect(Collectors.joining(", ")));
		List<String> fields = new ArrayList<>();
		for (IContributionItem item : ((IContributionManager) editor.getEditorSite().getActionBars().getStatusLineManager()).getItems())
			if (item instanceof StatusLineContributionItem s && s.getText() != null && !s.getText().isEmpty())
				fields.add(s.getText());
		print("status line: " + String.join(" | ", fields));
	}

	private String describe(PictogramElement pe) {
		Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		return bo instanceof Gnode n ? "#" + n.getLocalId() + " " + n.eClass().getName() + (empty(n.getName()) ? "" : " " + n.getName())
				: bo instanceof Link l ? "L" + l.getLinkId() : bo instanceof ConnPoint p ? "pin " + name(p) : "the diagram";
	}

	private void move(String[] a) {
		if (a.length > 3)
			select(Arrays.copyOfRange(a, 1, a.length - 2));
		int dx = Integer.parseInt(a[a.length - 2]);
		int dy = Integer.parseInt(a[a.length - 1]);
		List<IFeature> features = new ArrayList<>();
		List<IContext> contexts = new ArrayList<>();
		for (PictogramElement pe : editor().getSelectedPictogramElements())
			if (pe instanceof Shape shape && !(pe instanceof Diagram)) {
				MoveShapeContext ctx = new MoveShapeContext(shape);
				GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
				ctx.setTargetContainer(shape.getContainer());
				ctx.setLocation(ga.getX() + dx, ga.getY() + dy);
				ctx.setDeltaX(dx);
				ctx.setDeltaY(dy);
				IFeature f = fp().getMoveShapeFeature(ctx);
				if (f != null && f.canExecute(ctx)) {
					features.add(f);
					contexts.add(ctx);
				} else
					print("refused: " + describe(pe) + " can't be moved");
			}
		if (!features.isEmpty())
			execute("move", features.toArray(new IFeature[0]), contexts.toArray(new IContext[0]));
	}

	private void resize(String[] a) {
		Shape shape = (Shape) pe(a[1]);
		select(a[1]);
		GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
		int[] b = Arrays.stream(a, 2, 6).mapToInt(Integer::parseInt).toArray();
		int direction = (b[0] != ga.getX() ? IResizeShapeContext.DIRECTION_WEST : b[2] != ga.getWidth() ? IResizeShapeContext.DIRECTION_EAST : 0)
				| (b[1] != ga.getY() ? IResizeShapeContext.DIRECTION_NORTH : b[3] != ga.getHeight() ? IResizeShapeContext.DIRECTION_SOUTH : 0);
		ResizeShapeContext ctx = new ResizeShapeContext(shape, b[0], b[1], b[2], b[3], direction);
		IResizeShapeFeature f = fp().getResizeShapeFeature(ctx);
		IResizeConfiguration config = f == null ? null : f.getResizeConfiguration(ctx);
		int vertical = IResizeShapeContext.DIRECTION_NORTH | IResizeShapeContext.DIRECTION_SOUTH;
		if (config != null && ((direction & vertical) != 0 && !config.isVerticalResizeAllowed()
				|| (direction & ~vertical) != 0 && !config.isHorizontalResizeAllowed()))
			print("refused: the shape has no such resize handle");
		else
			execute("resize", f, ctx);
	}

	private void bend(String[] a) {
		FreeFormConnection c = connection(link(a[2]));
		int i = Integer.parseInt(a[3]);
		switch (a[1]) {
		case "add" -> {
			AddBendpointContext ctx = new AddBendpointContext(c, Integer.parseInt(a[4]), Integer.parseInt(a[5]), i);
			execute("add bendpoint", fp().getAddBendpointFeature(ctx), ctx);
		}
		case "move" -> {
			MoveBendpointContext ctx = new MoveBendpointContext(c, Integer.parseInt(a[4]), Integer.parseInt(a[5]), i);
			execute("move bendpoint", fp().getMoveBendpointFeature(ctx), ctx);
		}
		default -> {
			RemoveBendpointContext ctx = new RemoveBendpointContext(c, c.getBendpoints().get(i));
			execute("remove bendpoint", fp().getRemoveBendpointFeature(ctx), ctx);
		}
		}
	}

	private void action(String id) {
		IAction action = editor().getActionRegistry().getAction(id);
		if (action == null)
			print("error: no action " + id);
		else if (!action.isEnabled())
			print("refused: " + id + " is disabled");
		else {
			action.run();
			print("ran " + id);
		}
	}

	/** Direct editing: the text field opens with the initial value; the value is checked, then set in a command. */
	private void rename(String ref, String value) {
		PictogramElement pe = pe(ref);
		select(ref);
		DirectEditingContext ctx = new DirectEditingContext(pe);
		IDirectEditingFeature f = fp().getDirectEditingFeature(ctx);
		if (f == null || !f.canDirectEdit(ctx)) {
			print("refused: no direct editing here");
			return;
		}
		print("editing '" + f.getInitialValue(ctx) + "'");
		String error = f.checkValueValid(value, ctx);
		if (error != null) {
			print("refused: " + error);
			return;
		}
		execute("direct edit", new AbstractCustomFeature(fp()) {
			@Override
			public boolean canExecute(ICustomContext context) {
				return true;
			}

			@Override
			public void execute(ICustomContext context) {
				f.setValue(value, ctx);
				getFeatureProvider().updateIfPossible(new UpdateContext(pe));
			}
		}, new org.eclipse.graphiti.features.context.impl.CustomContext());
	}

	private void menu(String choice) {
		MenuManager menu = new MenuManager();
		((ContextMenuProvider) editor().getGraphicalViewer().getContextMenu()).buildContextMenu(menu);
		List<IAction> actions = new ArrayList<>();
		collect(menu, "", actions);
		for (int i = 0; i < actions.size(); i++) {
			IAction x = actions.get(i);
			String text = x.getText().replace("&", "");
			if (choice == null)
				print((i + 1) + " " + x.getDescription() + (x.isEnabled() ? "" : " (disabled)"));
			else if (choice.equals(String.valueOf(i + 1)) || text.equalsIgnoreCase(choice)) {
				if (!x.isEnabled()) {
					print("refused: " + text + " is disabled");
					return;
				}
				print("running " + text);
				x.run();
				return;
			}
		}
		if (choice != null)
			print("error: no menu entry " + choice);
	}

	/** The menu's actions; their description is the entry's path for the list. */
	private static void collect(MenuManager menu, String path, List<IAction> actions) {
		for (IContributionItem item : menu.getItems())
			if (item instanceof ActionContributionItem a) {
				a.getAction().setDescription(path + a.getAction().getText().replace("&", ""));
				actions.add(a.getAction());
			} else if (item instanceof MenuManager sub)
				collect(sub, path + sub.getMenuText() + " > ", actions);
	}

	// --- what the user sees

	/** The active ladder editor's POU, variables, nodes and links, one line each by key. */
	private Map<String, String> model() {
		Map<String, String> lines = new LinkedHashMap<>();
		if (page.getActiveEditor() instanceof GebDiagramEditor editor && editor.getPou() != null) {
			Pou pou = editor.getPou();
			lines.put("editor", "editor " + editor.getTitle() + (editor.isDirty() ? " (dirty)" : " (saved)"));
			lines.put("pou", "POU " + pou.getName() + " " + pou.getType() + " " + pou.getLang() + (pou.getDatatype().isEmpty() ? "" : " : " + pou.getDatatype()));
			for (VarSpec v : pou.getPouInterface().getVars())
				lines.put("var " + v.getName(), "var " + v.getName() + " : " + v.getDatatype() + " " + v.getType() + (v.isConstant() ? " CONSTANT" : "")
						+ (v.isRetain() ? " RETAIN" : "") + (empty(v.getInit()) ? "" : " := " + v.getInit()) + (empty(v.getAt()) ? "" : " AT " + v.getAt())
						+ (empty(v.getComment()) ? "" : " (* " + v.getComment() + " *)"));
			for (Gnode n : gnodes(pou))
				lines.put("#" + n.getLocalId(), line(n));
			for (Link l : links(pou))
				lines.put("L" + l.getLinkId(), line(editor, l));
		}
		return lines;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** The pin as typed: by the node's name if no other node has it, else by local id. */
	private static String name(ConnPoint p) {
		if (p == null || p.getGnode() == null)
			return "(none)";
		Gnode n = p.getGnode();
		boolean unique = !empty(n.getName()) && !n.getName().contains(" ") && gnodes(n.getWorksheet().getPou()).stream().filter(o -> n.getName().equals(o.getName())).count() == 1;
		String node = n instanceof Rail r ? r.isLeftRail() ? "left" : "right" : unique ? n.getName() : "" + n.getLocalId();
		return node + "." + p.getName();
	}

	private static String line(Gnode n) {
		StringBuilder s = new StringBuilder("#" + n.getLocalId() + " " + n.eClass().getName());
		s.append(n instanceof Rail r ? r.isLeftRail() ? " left" : " right" : " '" + (n.getName() == null ? "" : n.getName()) + "'");
		if (n instanceof CoilContact c)
			s.append(" [" + c.getCType() + "]");
		if (n instanceof com.garrezo.graphmodel.ladder.Block b && !empty(b.getVarName()))
			s.append(" instance " + b.getVarName());
		if (!empty(n.getComment()))
			s.append(" comment '" + n.getComment() + "'");
		s.append(" at " + n.getPosition() + " size " + n.getSize());
		s.append(" in " + n.getConnsIn().stream().map(p -> hidden(p, (p.isNegated() ? "!" : "") + p.getName())).collect(Collectors.joining(",")));
		s.append(" out " + n.getConnsOut().stream().map(p -> hidden(p, p.getName())).collect(Collectors.joining(",")));
		return s.toString();
	}

	private static String hidden(ConnPoint p, String name) {
		return p.isHidden() ? "(" + name + ")" : name;
	}

	private String line(GebDiagramEditor editor, Link l) {
		String model = l.getBendPoints().stream().map(p -> "(" + p + ")").collect(Collectors.joining());
		List<PictogramElement> pes = Graphiti.getLinkService().getPictogramElements(editor.getDiagram(), l);
		String diagram = pes.isEmpty() ? "none" : ((FreeFormConnection) pes.get(0)).getBendpoints().stream()
				.map((Point p) -> "(" + p.getX() + "," + p.getY() + ")").collect(Collectors.joining());
		return "L" + l.getLinkId() + " " + name(l.getSrc()) + "->" + name(l.getTarget()) + (model.isEmpty() ? "" : " bendpoints " + model)
				+ (diagram.equals(model) ? "" : " diagram bendpoints " + diagram);
	}

	private void nodes() {
		GebDiagramEditor editor = editor();
		print("POU " + editor.getPou().getName() + " in " + editor.getTitle());
		for (Gnode n : gnodes(editor.getPou())) {
			var state = editor.nodes.getNodeState(n.getLocalId());
			print(line(n) + " | " + (state == null ? "not compiled"
					: "exec " + state.getExecOrder() + " " + state.getCompStatus() + (state.hasBreakpoint() ? " breakpoint" : ""))
					+ decorators(n));
		}
		for (Link l : links(editor.getPou()))
			print(line(editor, l) + decorators(l));
		try {
			print(editor.getInputAsIfile().findMarkers(GebLineBreakpoint.MARKER_TYPE, true, IResource.DEPTH_ZERO).length + " breakpoint markers");
		} catch (CoreException e) {
			print("error: " + e);
		}
	}

	private String decorators(Object bo) {
		List<PictogramElement> pes = Graphiti.getLinkService().getPictogramElements(editor().getDiagram(), (EObject) bo);
		if (pes.isEmpty())
			return " | not in the diagram";
		PictogramElement pe = pes.get(0);
		GraphicsAlgorithm ga = pe.getGraphicsAlgorithm();
		String drawn = bo instanceof Gnode n && !(ga.getX() + "," + ga.getY() + " size " + ga.getWidth() + "," + ga.getHeight()).equals(n.getPosition() + " size " + n.getSize())
				? " | drawn at " + ga.getX() + "," + ga.getY() + " size " + ga.getWidth() + "," + ga.getHeight() : "";
		List<String> list = new ArrayList<>();
		for (IDecorator d : tbp().getDecorators(pe))
			list.add(d instanceof ImageDecorator i ? "image " + i.getImageId() + " '" + i.getMessage() + "'"
					: d instanceof TextDecorator t ? "text '" + t.getText() + "'"
							: d instanceof ColorDecorator c ? "colour " + rgb(c.getForegroundColor()) + " on " + rgb(c.getBackgroundColor()) : d.toString());
		return drawn + (list.isEmpty() ? "" : " | decorators: " + String.join(", ", list));
	}

	private static String rgb(IColorConstant c) {
		return c == null ? "-" : c.getRed() + "," + c.getGreen() + "," + c.getBlue();
	}

	private void view(String[] a, String line) throws PartInitException {
		LadderVariablesView view = (LadderVariablesView) page.showView(LadderVariablesView.ID);
		if (a.length == 1)
			Widgets.show(view.getViewer().getControl().getParent(), this::print);
		else if (a[1].equals("button"))
			print(Widgets.answer(view.getViewer().getControl().getParent(), "button", rest(line, 2)));
		else if (a[1].equals("select"))
			print(Widgets.answer(view.getViewer().getTable(), "table", rest(line, 2)));
		else if (a[1].equals("key")) {
			org.eclipse.swt.widgets.Event e = new org.eclipse.swt.widgets.Event();
			e.character = SWT.DEL;
			e.keyCode = SWT.DEL;
			// Only KeyUp is sent; a real Del press in SWT sends KeyDown first, then KeyUp.
			view.getViewer().getTable().notifyListeners(SWT.KeyUp, e);
			print("pressed Del");
		} else if (a[1].equals("edit")) {
			Object row = view.getViewer().getElementAt(Integer.parseInt(a[2]));
			if (row == null)
				throw new Mistake("no row " + a[2]);
			view.getViewer().editElement(row, Integer.parseInt(a[3]));
			print(Widgets.editCell(view.getViewer().getTable(), rest(line, 4)));
		}
	}

	private void debug(String[] a) {
		GebDiagramEditor editor = editor();
		switch (a[1]) {
		case "mode" -> editor.nodes.setDebugMode(a[2].equals("on"));
		case "run" -> editor.nodes.setSimulationRunning(a[2].equals("on"));
		case "node" -> {
			int id = a[2].equals("-1") ? -1 : node(a[2]).getLocalId();
			runtime.setCurrentNode(id);
			editor.nodes.selectNode(id);
		}
		case "value" -> {
			String projectName = editor.getProject().getName();
			var scope = GebPlugin.getIdeManager().getScope(projectName);
			if (scope == null || editor.nodes.getDataTypeContext() == null)
				throw new Mistake("build the project first");
			int linkId = link(a[2]).getLinkId();
			var group = editor.nodes.getDataTypeContext().getLinksGroups().stream()
					.filter(g -> g.getLinks().stream().anyMatch(l -> l.getLinkId() == linkId)).findFirst().orElseThrow();
			runtime.setValue(new com.garrezo.debug.DebugPosition(scope.getPouIndex(editor.getInputAsIfile().getName()),
					scope.getConstellations().get(projectName).id), -group.getId(), a[3]);
			editor.nodes.controller.updateDebugContext(runtime.getContext());
			print("snapshot: link group " + group.getId() + " = " + a[3]);
		}
		default -> throw new Mistake("debug mode|run|node|value");
		}
		editor.refresh();
		print("debug: current node " + editor.nodes.getCurrentLocalId() + ", values shown " + editor.nodes.controller.isShowValues());
	}
}
