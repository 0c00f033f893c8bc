/*
 * Copies records, page count, current page and page size from a paging object into a new Paging,
 * setting each field only when hasKeyValue accepts its key.
 */
package com.selvovex.android.rpc.handler;

import com.selvovex.android.entity.Paging;

import org.json.JSONException;
import org.json.JSONObject;

public class PageJsonResponseHandler extends JsonResponseHandler<Paging> {
	private static final String JSON_KEY_RECORDS = "records";
	/**
	 * Here count is the number of pages, not the top-level count that the base class reads.
	 */
	private static final String JSON_KEY_PAGE_COUNT = "count";
	private static final String JSON_KEY_CURRENT_PAGE = "current";
	private static final String JSON_KEY_PAGE_SIZE = "size";

	@Override
	protected Paging parseItem(JSONObject json) throws JSONException {
		Paging paging = new Paging();
		if (hasKeyValue(json, JSON_KEY_RECORDS)) {
			paging.setRecords(json.getLong(JSON_KEY_RECORDS));
		}
		if (hasKeyValue(json, JSON_KEY_PAGE_COUNT)) {
			paging.setPageCount(json.getInt(JSON_KEY_PAGE_COUNT));
		}
		if (hasKeyValue(json, JSON_KEY_CURRENT_PAGE)) {
			paging.setCurrentPage(json.getInt(JSON_KEY_CURRENT_PAGE));
		}
		if (hasKeyValue(json, JSON_KEY_PAGE_SIZE)) {
			paging.setPageSize(json.getInt(JSON_KEY_PAGE_SIZE));
		}
		return paging;
	}

}
