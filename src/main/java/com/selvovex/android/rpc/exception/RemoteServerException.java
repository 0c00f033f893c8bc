/*
 * Message-only ApplicationException; catching ApplicationException also catches it.
 */
package com.selvovex.android.rpc.exception;

/**
 * The remote server gave no usable response.
 */
public class RemoteServerException extends ApplicationException {

	public RemoteServerException(String message) {
		super(message);
	}

}
