/*
 * Wraps the underlying timeout, such as a SocketTimeoutException, as its cause.
 */
package com.selvovex.android.rpc.exception;

/**
 * A request got no connection or no answer in time.
 */
public class RequestTimeoutException extends ApplicationException {

	public RequestTimeoutException(Throwable cause) {
		super(cause);
	}

}
