package com.meldavan.shiyebang.service.directory;

import com.meldavan.shiyebang.entity.Investor;

import java.util.List;

/**
 * Declares paged investor lookups by keyword, one of them named for a cached source.
 */
public interface InvestorDirectoryService {
    List<Investor> queryFromCache(int page, String keyword);
    List<Investor> query(int page, String keyword);
}
