/*
 * Builds project search requests from filter arguments. query and queryFromCache post the same
 * parameters to the list address and return the parsed items; they differ only in the send call.
 * fetch also sends the stored qtoken, posts to a different address and returns the handler itself.
 * All three leave out filters that carry no selection before sending.
 */
package com.meldavan.shiyebang.service.find.project;

import android.content.Context;
import android.text.TextUtils;

import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectServiceImpl extends MerchantServiceImpl {

    public ProjectServiceImpl(Context context) {
        super(context);
    }

    /**
     * @param page        页码
     * @param provinceId  省份
     * @param cityId      城市
     * @param countyId    县区
     * @param industryIds 行业列表
     * @param model       合作模式
     * @param keyword     关键字
     */
    public List<Project> query(int page, int provinceId, int cityId, int countyId, String industryIds, int model, String keyword) {
        // The page is always sent. Each region id is sent only when it is non-zero, so 0 means no
        // filter at that level.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }

        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }

        if (countyId != 0) {
            params.put("countyId", String.valueOf(countyId));
        }

        // An industry id is sent only for a single non-empty value other than 0. A comma list such
        // as 3,5 sends no industry filter at all, the same as passing null.
        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds) && !industryIds.equals("0")) {
            params.put("industryId", industryIds);
        }

        // model is sent only for MODE_BUSINESS or MODE_PPP; any other value leaves it out of the
        // request.
        if (model == Project.MODE_BUSINESS || model == Project.MODE_PPP) {
            params.put("model", String.valueOf(model));
        }

        // TextUtils.isEmpty is true for both null and the empty string, so either one omits the
        // key parameter.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("key", keyword);
        }

        ProjectJsonResponseHandler responseHandler = new ProjectJsonResponseHandler();
        // This send call, sendPostRequestNeverReadCache, is the only difference from
        // queryFromCache, which uses sendPostRequestReadCacheFirst.
        sendPostRequestNeverReadCache(Urls.getQueryProjectListUrl(), params, responseHandler);

        return responseHandler.getParsedItems();
    }

    /**
     * @param page        页码
     * @param provinceId  省份
     * @param cityId      城市
     * @param countyId    县区
     * @param industryIds 行业列表
     * @param model       合作模式
     * @param keyword     关键字
     */
    public List<Project> queryFromCache(int page, int provinceId, int cityId, int countyId, String industryIds, int model, String keyword) {
        // The filter rules match query and fetch line for line, so a change to any rule has to be
        // made in all three methods.
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }

        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }

        if (countyId != 0) {
            params.put("countyId", String.valueOf(countyId));
        }

        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds) && !industryIds.equals("0")) {
            params.put("industryId", industryIds);
        }

        if (model == Project.MODE_BUSINESS || model == Project.MODE_PPP) {
            params.put("model", String.valueOf(model));
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("key", keyword);
        }

        ProjectJsonResponseHandler responseHandler = new ProjectJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryProjectListUrl(), params, responseHandler);

        return responseHandler.getParsedItems();
    }

    /**
     * @param page        页码
     * @param provinceId  省份
     * @param cityId      城市
     * @param countyId    县区
     * @param industryIds 行业列表
     * @param model       合作模式
     * @param keyword     关键字
     */
    public ProjectJsonResponseHandler fetch(int page, int provinceId, int cityId, int countyId, String industryIds, int model, String keyword) {
        Map<String, String> params = new HashMap<String, String>();
        // fetch is the only query that sends qtoken, which is read from config at call time.
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));

        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }

        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }

        if (countyId != 0) {
            params.put("countyId", String.valueOf(countyId));
        }

        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds) && !industryIds.equals("0")) {
            params.put("industryId", industryIds);
        }

        if (model == Project.MODE_BUSINESS || model == Project.MODE_PPP) {
            params.put("model", String.valueOf(model));
        }

        if (!TextUtils.isEmpty(keyword)) {
            params.put("key", keyword);
        }

        ProjectJsonResponseHandler responseHandler = new ProjectJsonResponseHandler();
        // Posts to a different address than the other two queries and uses the send call that does
        // not read the cache.
        sendPostRequestNeverReadCache(Urls.getWithAddedCountFindProjectUrl(), params, responseHandler);

        // Returns the handler itself rather than getParsedItems, so the caller pulls the items and
        // anything else the handler holds.
        return responseHandler;
    }
}
