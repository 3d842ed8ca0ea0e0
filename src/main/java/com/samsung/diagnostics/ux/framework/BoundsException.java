package com.samsung.diagnostics.ux.framework;

/*
 * Exception for BarGraphView when setting wrong min/max/value params.
 */
public class BoundsException extends Exception {
	private static final long serialVersionUID = 1L;

	private String mMessage;

	public BoundsException()
	{
		super();
	}

	public BoundsException(String message)
	{
		// The message is kept here, not passed to super, so getMessage returns null for the
		// no-argument constructor.
		mMessage = message;
	}

	@Override
	public String getMessage()
	{
		return mMessage;
	}
}
