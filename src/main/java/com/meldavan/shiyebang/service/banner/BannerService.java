/*
 * Declares banner loading by region from the network or bundled assets, and caching the raw JSON.
 */
package com.meldavan.shiyebang.service.banner;

public interface BannerService {
    BannerJsonResponseHandler queryFromNet(int regionId);

    BannerJsonResponseHandler queryFromAssets();

    void saveToSP(String json);
}
