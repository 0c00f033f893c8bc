/*
 * Holds the paging figures of a response: the total record count as a long, and the page count,
 * current page and page size as ints, each filled through its setter.
 */
package com.selvovex.android.entity;

import java.io.Serializable;

/**
 * The "paging" block of a response: total records, page count, current page and page size.
 */
public class Paging implements Serializable {

	private long records;

	private int pageCount;

	private int currentPage;

	private int pageSize;

	public void setRecords(long records) {
		this.records = records;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
