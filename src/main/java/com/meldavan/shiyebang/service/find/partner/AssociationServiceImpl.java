package com.meldavan.shiyebang.service.find.partner;

import android.content.Context;

import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 协会列表
 */
public class AssociationServiceImpl extends MerchantServiceImpl {

    public AssociationServiceImpl(Context context) {
        super(context);
    }

    public AssociationJsonResponseHandler query(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        AssociationJsonResponseHandler handler = new AssociationJsonResponseHandler();
        sendPostRequest(Urls.getAssociationListUrl(), params, handler);

        return handler;
    }
}
