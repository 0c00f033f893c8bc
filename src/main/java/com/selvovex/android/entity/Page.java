/*
 * A serializable holder for a parsed response: a status, either one result or a list of results
 * typed as T, an exception text, paging data and a timestamp. All six fields can be set, but only
 * status, result and results can be read here.
 */
package com.selvovex.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One parsed JSON envelope: its status, single result, list of results, paging and the like.
 * Every field stays null (or 0) until the response carries it.
 */
public class Page<T extends Serializable> implements Serializable {

	private int status;

	/**
	 * Holds a single item; a list response fills results instead.
	 */
	private T result;

	private List<T> results;

	private String exception;

	private Paging paging;

	private long timestamp;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public List<T> getResults() {
		return results;
	}

	public void setResults(List<T> results) {
		this.results = results;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
