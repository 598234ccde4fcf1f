/*
 * Reads a library resource line by line into a new library scope, which is given to the manager
 * only after the whole file has been read, so a read error leaves the manager unchanged. A
 * bracketed line opens a category, and blank lines and lines starting with # are skipped. Each
 * other line is parsed into a specification in the current category.
 */
package com.garrezo.iec61131.compiler;

import com.garrezo.iec61131.LibraryDescriptor;
import com.garrezo.iec61131.dataType.PouKind;
import com.garrezo.iec61131.scopes.PouSpecification;
import com.garrezo.iec61131.scopes.PouSpecification.Part;
import com.garrezo.iec61131.scopes.ScopeBlockFactory;
import com.garrezo.iec61131.scopes.ScopeManager;
import com.garrezo.iec61131.scopes.ScopeNamespace;
import com.garrezo.util.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a library from its data file {@code <name>.txt} beside this class (format in the file's head) into a
 * library scope of the manager, ranked after the libraries loaded before; {@code <name>.html} beside it, if
 * present, is its help.
 */
public class LibraryLoader {
	private final ScopeManager manager;
	private final String name;

	public LibraryLoader(ScopeManager manager, String libName) {
		this.manager = manager;
		this.name = libName;
	}

	public void load() {
		URL help = getClass().getResource(name + ".html");
		// The rank is the number of libraries loaded so far, so the first one gets 0; with
		// withProject false, the name passed here adds nothing to the count.
		LibraryDescriptor descriptor = new LibraryDescriptor(manager.getVisibleLibraries(name, false).size(),
				help == null ? null : help.toString());
		ScopeBlockFactory scope = new ScopeBlockFactory(name, descriptor, false);
		ScopeNamespace ns = scope.getNamespace();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(name + ".txt"), StringUtil.CHARSET))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.startsWith("[")) {
					// Categories always hang under the root and are never nested; the name runs to
					// the first ].
					ns = scope.getNamespace().addNamespace("category", line.substring(1, line.indexOf(']')));
				} else if (!line.isBlank() && !line.startsWith("#")) {
					ns.addPou(parse(scope, line));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		manager.addScope(scope);
	}

	private static PouSpecification parse(ScopeBlockFactory scope, String line) {
		String[] text = line.split("\\|", 2);
		String[] t = text[0].trim().split("\\s+");
		List<Part> parts = new ArrayList<>();
		boolean output = false;
		for (int i = 2; i < t.length; i++) {
			if (t[i].equals(">")) {
				output = true;
				continue;
			}
			int colon = t[i].indexOf(':');
			String type = t[i].substring(colon + 1);
			// A token without a colon is one part named OUT, typed by the whole token, while
			// IN1,IN2:INT gives two parts of type INT.
			for (String part : colon < 0 ? new String[] { "OUT" } : t[i].substring(0, colon).split(",")) {
				parts.add(new Part(part, type, output));
			}
		}
		String name = t[1].replace("+", "");
		// Only FB gives a function block; any other first word gives a function.
		PouKind kind = t[0].equals("FB") ? PouKind.FUNCTION_BLOCK : PouKind.FUNCTION;
		return new PouSpecification(scope, name, kind, t[1].endsWith("+"), text[1].trim(), parts.toArray(new Part[0]));
	}
}
