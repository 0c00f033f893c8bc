/*
 * Builds POST parameters for park list queries and parses the responses with
 * ParkJsonResponseHandler. query and fetch use the network only, queryFromCache reads the cache
 * first, and the local-park pair takes a single region id and sends it to a fixed address. The
 * filtered methods share the same rules: a region id of 0 means no filter, the industry id is sent
 * only as a single value, and transportation ids are sent unchanged. fetch also adds the qtoken,
 * posts to a separate URL and returns the handler itself instead of its list.
 */
package com.meldavan.shiyebang.service.find.park;

import android.content.Context;
import android.text.TextUtils;

import com.meldavan.shiyebang.entity.Park;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkServiceImpl extends MerchantServiceImpl {

    public ParkServiceImpl(Context context) {
        super(context);
    }

    /**
     * Each region id is sent only when it is nonzero, so 0 leaves that level unfiltered.
     */
    public List<Park> query(int page, int provinceId, int cityId, int districtId,
                            String industryIds, String transportationIds) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (districtId != 0) {
            // The district id is sent under the key "countyId".
            params.put("countyId", String.valueOf(districtId));
        }
        // Only a single industry id is sent. For example, "12" is sent as industId, while "12,15",
        // "" and "0" are all dropped. The null test comes first, so contains is never called on
        // null.
        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds) && !industryIds.equals("0")) {
            params.put("industId", industryIds);
        }
        // Unlike the industry filter, any non-empty value, including a comma list such as "3,5",
        // is passed through unchanged.
        if (transportationIds != null && !TextUtils.isEmpty(transportationIds)) {
            params.put("trafficIds", transportationIds);
        }
        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryParkListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * Uses the same filter rules as query, but reads the cache first.
     */
    public List<Park> queryFromCache(int page, int provinceId, int cityId, int districtId,
                                     String industryIds, String transportationIds) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (districtId != 0) {
            params.put("countyId", String.valueOf(districtId));
        }
        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds) && !industryIds.equals("0")) {
            params.put("industId", industryIds);
        }
        if (transportationIds != null && !TextUtils.isEmpty(transportationIds)) {
            params.put("trafficIds", transportationIds);
        }
        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryParkListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * regionId is always sent as countyId, even when it is 0, unlike the filtered queries.
     */
    public List<Park> queryLocalPark(int page, int regionId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));
        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestNeverReadCache("http://api.parks.example/park/queryList.shtml", params, handler);
        return handler.getParsedItems();
    }

    /**
     * This is the cache-first form of queryLocalPark, with the same parameters and address.
     */
    public List<Park> queryLocalParkFromCache(int page, int regionId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));
        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestReadCacheFirst("http://api.parks.example/park/queryList.shtml", params, handler);
        return handler.getParsedItems();
    }

    /**
     * Returns the handler rather than the list, so the caller calls getParsedItems on it itself.
     */
    public ParkJsonResponseHandler fetch(int page, int provinceId, int cityId, int districtId,
                                         String industryIds, String transportationIds) {
        Map<String, String> params = new HashMap<>();
        // Only fetch among the park queries adds the qtoken, so its request differs from query's
        // even for the same filters.
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));
        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (districtId != 0) {
            params.put("countyId", String.valueOf(districtId));
        }
        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds) && !industryIds.equals("0")) {
            params.put("industId", industryIds);
        }
        if (transportationIds != null && !TextUtils.isEmpty(transportationIds)) {
            params.put("trafficIds", transportationIds);
        }
        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getWithAddedCountFindParkUrl(), params, handler);
        return handler;
    }
}
