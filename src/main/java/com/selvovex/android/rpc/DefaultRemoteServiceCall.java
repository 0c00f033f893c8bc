/*
 * Sends GET and POST over HttpURLConnection and returns the response body. Both open through
 * openConnection, which applies the timeouts and turns off caching, and both read through
 * getResponse, which turns a socket timeout into the unchecked RequestTimeoutException. GET
 * carries the URL-encoded parameters in the URL, and POST sends them as a UTF-8 form body.
 */
package com.selvovex.android.rpc;

import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.exception.RequestTimeoutException;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * RemoteServiceCall over HttpURLConnection, so the JVM's proxy settings apply. Subclasses can add
 * headers or change the timeouts in openConnection.
 */
public class DefaultRemoteServiceCall implements RemoteServiceCall {

	protected static final String CHARSET = "UTF-8";

	/**
	 * In milliseconds: 15 s to connect, while readTimeout below allows 30 s for each read.
	 */
	protected int connectTimeout = 15000;

	protected int readTimeout = 30000;

	@Override
	public InputStream get(String url, Map<String, String> params) throws Exception {
		HttpURLConnection connection = openConnection(Strings.buildQueryString(url, params, true));
		connection.setRequestMethod("GET");
		return getResponse(connection);
	}

	@Override
	public InputStream post(String url, Map<String, String> params) throws Exception {
		HttpURLConnection connection = openConnection(url);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
		// An empty path makes buildQueryString return only the query; null or empty params give an
		// empty body of length 0.
		byte[] bytes = Strings.buildQueryString("", params, true).getBytes(CHARSET);
		// The byte count, not the character count, must be fixed before the stream opens; the body
		// then streams out without being buffered.
		connection.setFixedLengthStreamingMode(bytes.length);
		try {
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.close();
		} catch (SocketTimeoutException e) {
			throw new RequestTimeoutException(e);
		}
		return getResponse(connection);
	}

	protected HttpURLConnection openConnection(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setUseCaches(false);
		return connection;
	}

	/**
	 * The body of a successful response; an HTTP error status throws IOException.
	 */
	protected InputStream getResponse(HttpURLConnection connection) throws Exception {
		try {
			return connection.getInputStream();
		} catch (SocketTimeoutException e) {
			throw new RequestTimeoutException(e);
		}
	}

}
