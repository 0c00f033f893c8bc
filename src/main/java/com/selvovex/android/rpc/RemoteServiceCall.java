package com.selvovex.android.rpc;

import java.io.InputStream;
import java.util.Map;

/**
 * Sends one request and returns the response body; the caller closes the stream.
 */
public interface RemoteServiceCall {

	/**
	 * GET with the parameters as query string; params may be null.
	 */
	InputStream get(String url, Map<String, String> params) throws Exception;

	/**
	 * POST with the parameters as a form body; params may be null.
	 */
	InputStream post(String url, Map<String, String> params) throws Exception;

}
