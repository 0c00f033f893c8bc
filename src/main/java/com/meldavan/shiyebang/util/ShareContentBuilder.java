/*
 * Builds the line shown under a shared news title from the news item's source.
 */
package com.meldavan.shiyebang.util;

import android.text.TextUtils;

import com.meldavan.shiyebang.entity.news.News;

/**
 * 分享内容
 */
public class ShareContentBuilder {

    /**
     * The text under the shared title, e.g. "来源：新华网｜实业邦资讯"; without a source just
     * "实业邦资讯".
     */
    public static String getNewsShareContent(News news) {
        // A null news item and an empty source both fall back to the plain label.
        if (news == null || TextUtils.isEmpty(news.getSource())) {
            return "实业邦资讯";
        }
        return "来源：" + news.getSource() + "｜实业邦资讯";
    }
}
