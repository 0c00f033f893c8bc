/*
 * Static string helpers. buildQueryString makes the query strings and form bodies that
 * DefaultRemoteServiceCall sends, and stringToList and listToString split text and join it with
 * commas. The stream overload reads through IOs and closes the stream even when reading throws.
 */
package com.selvovex.android.lang;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class Strings {

	public static boolean isNotEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/**
	 * Appends the parameters to path as a query string ("?" or "&" as path needs), values
	 * URL-encoded in UTF-8 when encode is set; a null value is sent empty. With an empty path only
	 * the query itself is returned (a form body); with no parameters, the path.
	 */
	public static String buildQueryString(String path, Map<String, String> params, boolean encode)
			throws UnsupportedEncodingException {
		if (params == null || params.isEmpty()) {
			return path;
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// A null value becomes an empty one, so {a: null} gives "a=".
			String value = entry.getValue() == null ? "" : entry.getValue();
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(encode ? URLEncoder.encode(entry.getKey(), "UTF-8") : entry.getKey()).append('=')
					.append(encode ? URLEncoder.encode(value, "UTF-8") : value);
		}
		if (path == null || path.length() == 0) {
			return query.toString();
		}
		// Example: path "list?x=1", params {q: "a b"} and encode on give "list?x=1&q=a+b", since
		// URLEncoder turns a space into +.
		return path + (path.indexOf('?') < 0 ? "?" : "&") + query;
	}

	/**
	 * Splits text at each separator into a new, changeable list; null or empty text gives null.
	 */
	public static List<String> stringToList(String text, String separator) {
		if (text == null || text.length() == 0) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		// The separator is quoted so that characters such as "." or "|" split literally.
		// String.split drops trailing empty parts, so "a,,b," gives [a, "", b].
		for (String part : text.split(Pattern.quote(separator))) {
			list.add(part);
		}
		return list;
	}

	/**
	 * Joins the list with commas, the reverse of stringToList(text, ","); null gives null.
	 */
	public static String listToString(List<String> list) {
		if (list == null) {
			return null;
		}
		StringBuilder text = new StringBuilder();
		for (String item : list) {
			if (text.length() > 0) {
				text.append(',');
			}
			text.append(item);
		}
		return text.toString();
	}

	/**
	 * Lower-case hex, two digits a byte.
	 */
	public static String toString(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking each nibble with 0xf undoes the sign extension of >> on negative bytes: byte
			// -1 gives "ff", and {0x0a, -1} gives "0aff".
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String toString(InputStream inputStream) throws IOException {
		try {
			return IOs.toString(inputStream);
		} finally {
			IOs.closeQuietly(inputStream);
		}
	}

}
