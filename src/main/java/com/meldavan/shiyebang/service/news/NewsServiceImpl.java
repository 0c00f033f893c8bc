/*
 * Abstract base joining MerchantServiceImpl to the raw NewsService contract, leaving query to
 * subclasses.
 */
package com.meldavan.shiyebang.service.news;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.service.MerchantServiceImpl;

import java.util.List;

public abstract class NewsServiceImpl extends MerchantServiceImpl implements
		NewsService {

	public NewsServiceImpl(Config_ config) {
		super(config);
	}



	/**
	 * Yields null for any page and mode, so callers see no cached list.
	 */
	@Override
	public List loadCache(int pageIndex, String mode) {
		return null;
	}

	@Override
	public abstract List query(int pageIndex, String mode);

}
