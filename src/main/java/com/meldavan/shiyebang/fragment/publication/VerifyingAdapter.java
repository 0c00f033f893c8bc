/*
 * Adapter for publications under review that behaves as PublishedAdapter but uses its own row
 * layout resource.
 */
package com.meldavan.shiyebang.fragment.publication;

import android.content.Context;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.publication.Publication;

import java.util.List;

/**
 * 审核中的适配器
 */
public class VerifyingAdapter extends PublishedAdapter {
	
	public VerifyingAdapter(Context _context, List<Publication> itemDataList) {
		super(_context, itemDataList);
		// Set after the super call, so it replaces the layout the parent assigned.
		viewRes = R.layout.item_publiccation_verifying;
	}

}
