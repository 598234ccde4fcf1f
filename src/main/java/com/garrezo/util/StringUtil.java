/*
 * Holds the charset of POU files and null-tolerant emptiness checks, where blank also covers
 * whitespace-only strings.
 */
package com.garrezo.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringUtil
{
	/** The charset of every POU file. */
	public static final Charset CHARSET = StandardCharsets.UTF_8;

	public static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s)
	{
		return !isEmpty(s);
	}

	public static boolean isBlank(String s)
	{
		return s == null || s.trim().isEmpty();
	}
}
