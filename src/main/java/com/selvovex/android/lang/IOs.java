/*
 * Stream helpers that read a whole stream into UTF-8 text, write text as UTF-8 bytes, and close a
 * stream while swallowing its IOException.
 */
package com.selvovex.android.lang;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers. Text is always UTF-8.
 */
public class IOs {

	private static final String CHARSET = "UTF-8";

	/**
	 * Reads the stream to its end; the caller closes it.
	 */
	public static String toString(InputStream inputStream) throws IOException {
		// All bytes are gathered before decoding, so a multi-byte UTF-8 character split across two
		// 4096-byte reads still decodes whole.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString(CHARSET);
	}

	public static void write(String text, OutputStream outputStream) throws IOException {
		// The stream is left open for the caller to close.
		outputStream.write(text.getBytes(CHARSET));
		outputStream.flush();
	}

	/**
	 * Closes without throwing; null is ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// nothing to do
		}
	}

}
