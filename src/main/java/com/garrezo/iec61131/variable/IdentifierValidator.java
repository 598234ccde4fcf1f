package com.garrezo.iec61131.variable;

import com.garrezo.iec61131.dataType.DataTypeRegistry;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * IEC 61131-3 identifiers: a letter, or an underscore followed by a letter or digit, then letters, digits and
 * single underscores, not ending in one; not a keyword nor a type name (case does not matter).
 */
public class IdentifierValidator {
	/**
	 * The lookahead rejects any double underscore and the lookbehind a trailing one. For example
	 * "_1a" passes, while "a__b", "a_" and "_" fail.
	 */
	private static final Pattern IDENTIFIER = Pattern.compile("(?!\\w*__)[A-Za-z_]\\w*(?<!_)");
	private static final Set<String> KEYWORDS = new HashSet<>();

	static {
		for (String k : ("ACTION CASE CONFIGURATION FOR FUNCTION FUNCTION_BLOCK IF PROGRAM REPEAT RESOURCE STEP STRUCT "
				+ "TRANSITION TYPE VAR WHILE").split(" ")) {
			KEYWORDS.add(k);
			// Each block keyword also gets its closing pair, IF giving END_IF.
			KEYWORDS.add("END_" + k);
		}
		KEYWORDS.addAll(Arrays.asList(("AND ANY ARRAY AT BY CONSTANT DO DT ELSE ELSIF EN ENO EXIT FALSE F_EDGE FROM "
				+ "INITIAL_STEP INTERVAL MOD NON_RETAIN NOT OF ON OR PRIORITY READ_ONLY READ_WRITE RETAIN RETURN "
				+ "R_EDGE SINGLE TASK THEN TO TOD TRUE UNTIL VAR_ACCESS VAR_CONFIG VAR_EXTERNAL VAR_GLOBAL VAR_INPUT "
				+ "VAR_IN_OUT VAR_OUTPUT VAR_TEMP WITH XOR").split(" ")));
		// Type names are reserved too, so a variable cannot be called INT.
		KEYWORDS.addAll(Arrays.asList(DataTypeRegistry.getTypeNames()));
	}

	/**
	 * @param qualified
	 *            accept a structured name, identifiers joined by dots (motor.speed)
	 */
	public static boolean isValid(String name, boolean qualified) {
		if (name == null) {
			return false;
		}
		// Splitting with -1 keeps empty parts, so "a..b" and "motor." fail on the empty part.
		// Without qualified, any dot fails the pattern.
		for (String part : qualified ? name.split("\\.", -1) : new String[] { name }) {
			// Upper-casing in the root locale makes "if" match IF whatever the default locale is.
			if (!IDENTIFIER.matcher(part).matches() || KEYWORDS.contains(part.toUpperCase(Locale.ROOT))) {
				return false;
			}
		}
		return true;
	}
}
