package com.garrezo.util;

import org.eclipse.core.runtime.Adapters;

/**
 * The IDE's log: one line per message on the standard error stream.
 */
public class Logger
{
	public static void log(Object message)
	{
		if (message instanceof Throwable)
			log("", (Throwable) message);
		else
			System.err.println("[GEB] " + message);
	}

	public static void log(String message, Throwable e)
	{
		System.err.println("[GEB] " + message + " " + e);
		e.printStackTrace();
	}

	/**
	 * Logs the message with the calling method, {@code depth} frames up the stack.
	 */
	public static void log(String message, int depth)
	{
		StackTraceElement[] stack = new Throwable().getStackTrace();
		log(message + (depth < stack.length ? " at " + stack[depth] : ""));
	}

	public static void logError(String message, Throwable e)
	{
		log("ERROR " + message, e);
	}

	public static void logMessage(String message)
	{
		log(message);
	}

	public static void error(String message, Throwable e)
	{
		logError(message, e);
	}

	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
			// ignored
		}
	}

	/**
	 * The object itself when it is of the type, else its adapter (IAdaptable or registered factory), else null.
	 */
	public static <T> T adapt(Object o, Class<T> type)
	{
		return Adapters.adapt(o, type);
	}
}
