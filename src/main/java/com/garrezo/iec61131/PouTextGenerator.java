/*
 * Builds the source text of a new POU. The header carries the kind and the name, and a function
 * also gets its return type. One empty section follows for each variable kind the POU type uses,
 * then a comment naming the language stands in as the body, and the matching END_ keyword closes
 * it.
 */
package com.garrezo.iec61131;

import com.garrezo.graphmodel.ladder.PouLangEnum;
import com.garrezo.graphmodel.ladder.PouTypeEnum;

/**
 * The source of a new textual POU: its declaration with empty variable sections and an empty body.
 */
public class PouTextGenerator {
	public static String generate(String name, PouLangEnum lang, PouTypeEnum type, String retType) {
		StringBuilder s = new StringBuilder(type + " " + name);
		if (type == PouTypeEnum.FUNCTION) {
			s.append(" : ").append(retType);
		}
		// With no default branch, this switch expression compiles only if these three cases cover
		// every constant of the type enum.
		String[] sections = switch (type) {
			case PROGRAM -> new String[] { "VAR" };
			case FUNCTION_BLOCK -> new String[] { "VAR_INPUT", "VAR_OUTPUT", "VAR" };
			case FUNCTION -> new String[] { "VAR_INPUT", "VAR" };
		};
		for (String section : sections) {
			s.append("\n").append(section).append("\nEND_VAR");
		}
		// Any language other than IL gets the Structured Text placeholder.
		s.append("\n\n\t(* ").append(lang == PouLangEnum.IL ? "Instruction List" : "Structured Text").append(" *)\n\n");
		return s.append("END_").append(type).append("\n").toString();
	}
}
