/*
 * Contract for paged news loading over News subtypes: cached and live pages, keyword search,
 * database loading and page counters.
 */
package com.meldavan.shiyebang.service.news;

import com.meldavan.shiyebang.entity.news.News;

import java.util.List;

public interface NewsService<T extends News> {

    List<T> loadCache(int pageIndex, String mode);

    List<T> query(int pageIndex, String mode);

    List<T> query(String keyword, int pageIndex);

    List<T> loadDatabase(int index);

    int getCurrentPageNum();

    int getTotalPageNum();
}
