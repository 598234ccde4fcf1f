package com.garrezo.core;

/**
 * Unchecked error of the ladder model: a connection point or node that is not what the caller expects,
 * or a failure wrapped on its way out of a method that declares no exception.
 */
public class ConnPointException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public ConnPointException(String message)
	{
		super(message);
	}

	public ConnPointException(Throwable cause)
	{
		super(cause);
	}
}
