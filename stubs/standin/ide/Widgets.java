// Stand-in for the Eclipse IDE host: the user's eyes and hands on the display's controls. A dialog (or the Ladder
// Variables view) is shown as text lines, and answered by setting a text, choosing an item or pressing a button,
// with the events a mouse or keyboard would send.
package standin.ide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Turns the visible controls under a root into text lines and numbers only the editable texts and
 * combos. It carries out answers by setting texts, selections or tree expansion and then notifying
 * Selection, Expand or DefaultSelection listeners directly, and editCell reuses the combo answer
 * on a visible editable child of a table.
 */
final class Widgets {
	private Widgets() {
	}

	/** The visible controls below root in tab order, skipping hidden parts. */
	static List<Control> controls(Control root) {
		List<Control> list = new ArrayList<>();
		if (root.getVisible() || root instanceof Shell) {
			list.add(root);
			if (root instanceof Composite c && !(root instanceof Combo || root instanceof CCombo))
				for (Control child : c.getChildren())
					list.addAll(controls(child));
		}
		return list;
	}

	private static boolean editable(Control c) {
		return c instanceof Text && (c.getStyle() & SWT.READ_ONLY) == 0 || c instanceof Combo || c instanceof CCombo;
	}

	/** A button's text, or for a bare check box the label beside it. */
	private static String text(Button b) {
		Control[] siblings = b.getParent().getChildren();
		int i = Arrays.asList(siblings).indexOf(b);
		String text = b.getText().isEmpty() && i + 1 < siblings.length && siblings[i + 1] instanceof Label l ? l.getText() : b.getText();
		return text.replace("&", "");
	}

	/** One line per control worth reading: labels, texts and combos (numbered), buttons, tree and table items. */
	static void show(Control root, Consumer<String> out) {
		int n = 0;
		for (Control c : controls(root)) {
			String state = c.getEnabled() ? "" : " (disabled)";
			if (c instanceof Shell s)
				out.accept("dialog '" + s.getText() + "'");
			else if (c instanceof Label l && !l.getText().isEmpty())
				out.accept("label '" + l.getText() + "'");
			else if (c instanceof CLabel l && l.getText() != null && !l.getText().isEmpty())
				out.accept("label '" + l.getText() + "'");
			else if (c instanceof Link l)
				out.accept("label '" + l.getText() + "'");
			else if (c instanceof Group g)
				out.accept("group '" + g.getText() + "'");
			else if (c instanceof org.eclipse.swt.widgets.List l)
				out.accept("list " + Arrays.toString(l.getItems()) + state);
			else if (c instanceof Text t)
				out.accept(editable(t) ? "text " + ++n + " '" + t.getText() + "'" + state : "message '" + t.getText() + "'");
			else if (c instanceof Combo b)
				out.accept("combo " + ++n + " '" + b.getText() + "' " + Arrays.toString(b.getItems()) + state);
			else if (c instanceof CCombo b)
				out.accept("combo " + ++n + " '" + b.getText() + "' " + Arrays.toString(b.getItems()) + state);
			else if (c instanceof Button b) {
				String kind = (b.getStyle() & SWT.CHECK) != 0 ? "check" : (b.getStyle() & SWT.RADIO) != 0 ? "radio" : "button";
				out.accept(kind + " '" + text(b) + "'" + (kind.equals("button") ? "" : b.getSelection() ? " on" : " off") + state);
			} else if (c instanceof Tree t)
				showItems(t.getItems(), "  ", Arrays.asList(t.getSelection()), out);
			else if (c instanceof Table t) {
				out.accept("table " + Arrays.stream(t.getColumns()).map(TableColumn::getText).collect(Collectors.joining(" | ")));
				List<TableItem> selected = Arrays.asList(t.getSelection());
				for (int i = 0; i < t.getItemCount(); i++)
					out.accept((selected.contains(t.getItem(i)) ? " *" : "  ") + "row " + i + ": " + row(t, t.getItem(i)));
			}
		}
	}

	private static String row(Table t, TableItem item) {
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < Math.max(1, t.getColumnCount()); i++)
			cells.add(item.getText(i));
		return String.join(" | ", cells);
	}

	/** Tree items with their expanded children; * marks the selection. */
	private static void showItems(TreeItem[] items, String indent, List<TreeItem> selected, Consumer<String> out) {
		for (TreeItem item : items) {
			out.accept((selected.contains(item) ? "*" : " ") + indent + item.getText() + (item.getItemCount() > 0 && !item.getExpanded() ? " +" : ""));
			if (item.getExpanded())
				showItems(item.getItems(), indent + "  ", selected, out);
		}
	}

	private static void send(Widget w, int type, Widget item) {
		Event e = new Event();
		e.item = item;
		w.notifyListeners(type, e);
	}

	private static Button button(Control root, String label) {
		for (Control c : controls(root))
			if (c instanceof Button b && text(b).equalsIgnoreCase(label))
				return b;
		throw new StandInIde.Mistake("no '" + label + "' here");
	}

	/**
	 * Answers: {@code text <n> <value>}, {@code combo <n> <item>}, {@code check <label> [on|off]},
	 * {@code radio <label>}, {@code button <label>}, {@code tree <item>/<child>...}, {@code table <row>...}.
	 */
	static String answer(Control root, String what, String arg) {
		switch (what) {
		case "text":
		case "combo": {
			String[] a = arg.split(" ", 2);
			Control c = controls(root).stream().filter(Widgets::editable).skip(Integer.parseInt(a[0]) - 1).findFirst()
					.orElseThrow(() -> new StandInIde.Mistake("no text or combo " + a[0]));
			String value = a.length > 1 ? a[1] : "";
			int i = c instanceof Combo b ? b.indexOf(value) : c instanceof CCombo b ? b.indexOf(value) : -1;
			if (i >= 0) {
				if (c instanceof Combo b)
					b.select(i);
				else
					((CCombo) c).select(i);
				send(c, SWT.Selection, null);
			} else if (c instanceof Text t)
				t.setText(value);
			else if (c instanceof Combo b)
				b.setText(value);
			else
				((CCombo) c).setText(value);
			return "set to '" + value + "'";
		}
		case "check": {
			String[] a = arg.split(" (?=(on|off)$)");
			Button b = button(root, a[0]);
			// A disabled SWT check box ignores a mouse click, but here the box is flipped or set
			// and Selection is fired even when it is disabled; only the button answer checks
			// whether its control is enabled.
			b.setSelection(a.length > 1 ? a[1].equals("on") : !b.getSelection());
			send(b, SWT.Selection, null);
			return "'" + a[0] + "' " + (b.getSelection() ? "on" : "off");
		}
		case "radio": {
			Button b = button(root, arg);
			// Sibling radios are cleared even when the parent has SWT.NO_RADIO_GROUP, and
			// Selection goes only to the chosen button, whereas SWT on a real click also notifies
			// the button it deselects.
			for (Control c : b.getParent().getChildren())
				if (c instanceof Button r && (r.getStyle() & SWT.RADIO) != 0)
					r.setSelection(r == b);
			send(b, SWT.Selection, null);
			return "'" + arg + "' chosen";
		}
		case "button": {
			Button b = button(root, arg);
			if (!b.getEnabled())
				return "refused: '" + arg + "' is disabled";
			send(b, SWT.Selection, null);
			return "pressed '" + arg + "'";
		}
		case "tree": {
			Tree tree = (Tree) controls(root).stream().filter(Tree.class::isInstance).findFirst()
					.orElseThrow(() -> new StandInIde.Mistake("no tree here"));
			TreeItem[] items = tree.getItems();
			TreeItem found = null;
			for (String name : arg.split("/")) {
				if (found != null) {
					send(tree, SWT.Expand, found);
					found.setExpanded(true);
					items = found.getItems();
				}
				found = Arrays.stream(items).filter(i -> i.getText().equals(name) || i.getText().startsWith(name + " ")).findFirst()
						.orElseThrow(() -> new StandInIde.Mistake("no item " + name));
			}
			tree.setSelection(found);
			send(tree, SWT.Selection, found);
			return "selected '" + found.getText() + "'";
		}
		case "table": {
			Table table = (Table) controls(root).stream().filter(Table.class::isInstance).findFirst()
					.orElseThrow(() -> new StandInIde.Mistake("no table here"));
			table.setSelection(Arrays.stream(arg.split(" ")).mapToInt(Integer::parseInt).toArray());
			send(table, SWT.Selection, table.getSelectionCount() > 0 ? table.getSelection()[0] : null);
			return "selected rows " + arg;
		}
		default:
			throw new StandInIde.Mistake("answer with text, combo, check, radio, button, tree or table");
		}
	}

	/** Finishes the open cell editor of the table as Enter would, with the value typed or chosen. */
	static String editCell(Table table, String value) {
		for (Control c : table.getChildren())
			if (c.getVisible() && editable(c)) {
				answer(c, "combo", "1 " + value);
				send(c, SWT.DefaultSelection, null);
				return "cell set to '" + value + "'";
			}
		return "refused: no cell editor opened";
	}
}
