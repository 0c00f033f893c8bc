/*
 * Fetches a page of projects for one region from the local-project endpoints, through request
 * helpers inherited from MerchantServiceImpl. query and queryFromCache send the same page and
 * countyId parameters and differ only in the helper they call: one never reads the cache and one
 * reads it first. fetch calls a separate counting endpoint, adds the stored qtoken and returns the
 * handler itself instead of its list.
 */
package com.meldavan.shiyebang.service.local;

import android.content.Context;

import com.meldavan.shiyebang.entity.Project;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.service.find.project.ProjectJsonResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalProjectServiceImpl extends MerchantServiceImpl {

    public LocalProjectServiceImpl(Context context) {
        super(context);
    }

    public List<Project> query(int page, int regionId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page",String.valueOf(page));
        // The regionId argument travels under the key countyId.
        param.put("countyId", String.valueOf(regionId));
        ProjectJsonResponseHandler projectJsonResponseHandler = new ProjectJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getLocalProjectUrl(), param, projectJsonResponseHandler);

        // Parsed items are read as soon as the send call returns, so the list is whatever the
        // handler holds at that point.
        return projectJsonResponseHandler.getParsedItems();
    }

    public List<Project> queryFromCache(int page, int regionId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("page",String.valueOf(page));
        param.put("countyId", String.valueOf(regionId));
        ProjectJsonResponseHandler projectJsonResponseHandler = new ProjectJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getLocalProjectUrl(), param, projectJsonResponseHandler);

        return projectJsonResponseHandler.getParsedItems();
    }

    //带计数的接口，需携带qtoken
    public ProjectJsonResponseHandler fetch(int page, int regionId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken",config.qToken().get());
        param.put("page",String.valueOf(page));
        param.put("countyId", String.valueOf(regionId));
        ProjectJsonResponseHandler projectJsonResponseHandler = new ProjectJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getWithAddedCountLocalProjectUrl(), param, projectJsonResponseHandler);

        // Returning the handler gives the caller access to more than the parsed list.
        return projectJsonResponseHandler;
    }
}
