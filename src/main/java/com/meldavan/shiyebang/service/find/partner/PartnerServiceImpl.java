/*
 * Sends partner-related POST requests and returns handlers holding the result. Three calls send
 * the stored qtoken from config. getPartnerInfo and submitPartnerInfo let a
 * PartnerJsonResponseHandler parse the reply through the handler form of sendPostRequest.
 * getUnreadMsg instead takes the raw response string and reads status, message and result itself.
 */
package com.meldavan.shiyebang.service.find.partner;

import android.content.Context;

import com.meldavan.shiyebang.entity.Partner;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;
import com.meldavan.shiyebang.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerServiceImpl extends MerchantServiceImpl {

    public PartnerServiceImpl(Context context) {
        super(context);
    }

    /**
     * Reads the unread count from the top-level status, message and result fields of the reply. If
     * the body cannot be parsed or lacks any of them, the handler comes back with code 0 and an
     * empty message. setCount is the last call, so any failure leaves the count unset and the log
     * shows the handler's starting value.
     */
    public SimpleJsonResponseHandler getUnreadMsg() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());

        SimpleJsonResponseHandler responseHandler = new SimpleJsonResponseHandler();
        try {
            String response = sendPostRequest(Urls.getPartnerUnreadMsg(), params);
            JSONObject jsonObject = new JSONObject(response);
            responseHandler.setCode(jsonObject.getInt("status"));
            responseHandler.setMessage(jsonObject.getString("message"));
            responseHandler.setCount(jsonObject.getInt("result"));
        } catch (JSONException e) {
            responseHandler.setCode(0);
            responseHandler.setMessage("");
            e.printStackTrace();
        }

        LogHelper.d("getUnreadMsg:" + responseHandler.getCount());
        return responseHandler;
    }

    public PartnerJsonResponseHandler getPartnerInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());

        PartnerJsonResponseHandler responseHandler = new PartnerJsonResponseHandler();
        sendPostRequest(Urls.getPartnerUrl(), params, responseHandler);

        return responseHandler;
    }

    /**
     * Posts the Partner's id with the editable fields, under the same keys
     * PartnerJsonResponseHandler reads. memberId and approvalStatus are not sent.
     */
    public PartnerJsonResponseHandler submitPartnerInfo(Partner partner) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("id", partner.getId());
        params.put("realName", partner.getMemberName());
        params.put("email", partner.getMail());
        params.put("company", partner.getCompany());
        params.put("job", partner.getDuty());
        params.put("phone", partner.getPhone());

        PartnerJsonResponseHandler responseHandler = new PartnerJsonResponseHandler();
        sendPostRequest(Urls.getSavePartnerInfoUrl(), params, responseHandler);

        return responseHandler;
    }

    /**
     * Unlike the other calls, this sends no qtoken, only a fixed code to the basic-data address.
     */
    public PartnerJsonResponseHandler getPartnerCount() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", "HHR");

        PartnerJsonResponseHandler responseHandler = new PartnerJsonResponseHandler();
        sendPostRequest(Urls.getBasicDataUrl(), params, responseHandler);

        return responseHandler;
    }
}
