/*
 * Unchecked base exception, so its subclasses need no throws clause; it is built with a message, a
 * cause, or neither.
 */
package com.selvovex.android.rpc.exception;

/**
 * The unchecked exception the framework wraps every failure in.
 */
public class ApplicationException extends RuntimeException {

	public ApplicationException() {
		super();
	}

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}

}
