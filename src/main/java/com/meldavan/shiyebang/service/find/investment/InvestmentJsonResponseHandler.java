/*
 * Maps one JSON object from the investment project list into an InvestmentPublication, copying
 * eight fields, each only when hasKeyValue accepts its key. Unlike the favorites handler, it reads
 * the "projectId", "projectName" and "industryName" keys and also fills the contact and phone
 * fields. The cooperation status is the one numeric field; all the others are stored as strings.
 */
package com.meldavan.shiyebang.service.find.investment;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentJsonResponseHandler extends JsonResponseHandler<InvestmentPublication> {

    /**
     * The id comes from "projectId" here, whereas the favorites response uses "id". Both end up in
     * the same id field.
     */
    private static final String JSON_KEY_ID = "projectId";
    private static final String JSON_KEY_NAME = "projectName";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_INDUSTRY = "industryName";
    /**
     * The plural "contacts" key fills the singular contact field with a single string.
     */
    private static final String JSON_KEY_CONTACTS = "contacts";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_COOPERATION = "projectStatus";
    private static final String JSON_KEY_URL = "url";

    @Override
    protected InvestmentPublication parseItem(JSONObject jsonObject) throws JSONException {
        InvestmentPublication investmentPublication = new InvestmentPublication();
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            investmentPublication.setId(jsonObject.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_NAME)) {
            investmentPublication.setProjectName(jsonObject.getString(JSON_KEY_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COVER)) {
            investmentPublication.setCover(jsonObject.getString(JSON_KEY_COVER));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_CONTACTS)) {
            investmentPublication.setContact(jsonObject.getString(JSON_KEY_CONTACTS));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_INDUSTRY)) {
            investmentPublication.setProjectIndustries(jsonObject.getString(JSON_KEY_INDUSTRY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_PHONE)) {
            investmentPublication.setPhone(jsonObject.getString(JSON_KEY_PHONE));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COOPERATION)) {
            // getInt accepts a number or a numeric string. A non-numeric projectStatus throws a
            // JSONException, which parseItem passes on and does not catch.
            investmentPublication.setCooperationStatus(jsonObject.getInt(JSON_KEY_COOPERATION));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            investmentPublication.setUrl(jsonObject.getString(JSON_KEY_URL));
        }
        return investmentPublication;
    }
}
