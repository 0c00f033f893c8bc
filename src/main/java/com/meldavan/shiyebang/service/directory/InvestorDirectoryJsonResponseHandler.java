/*
 * Maps one investor record from a JSON reply onto an Investor, copying each field only when
 * hasKeyValue accepts its key.
 */
package com.meldavan.shiyebang.service.directory;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Investor;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestorDirectoryJsonResponseHandler extends JsonResponseHandler<Investor> {
    /**
     * These keys are protected, so subclasses and the package can use the same names.
     */
    protected static final String JSON_KEY_ID = "id";
    protected static final String JSON_KEY_NAME = "name";
    protected static final String JSON_KEY_TEL = "phone_number";
    protected static final String JSON_KEY_CUSTOMER_ID = "customer_id";
    protected static final String JSON_KEY_COMPANY = "company";
    protected static final String JSON_KEY_DUTY = "job_title";
    protected static final String JSON_KEY_INDUSTRY = "category_name";
    protected static final String JSON_KEY_IS_COLLECT = "isCollect";
    @Override
    protected Investor parseItem(JSONObject jsonObject) throws JSONException {
        Investor investor = new Investor();

        // customer_id is read first and id afterwards, so when both are present id wins:
        // {"customer_id":7,"id":3} yields id 3. Both are read with getInt, so a non-numeric value
        // throws JSONException.
        if (hasKeyValue(jsonObject, JSON_KEY_CUSTOMER_ID)){
            investor.setId(jsonObject.getInt(JSON_KEY_CUSTOMER_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_ID)){
            investor.setId(jsonObject.getInt(JSON_KEY_ID));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_NAME)){
            investor.setName(jsonObject.getString(JSON_KEY_NAME));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_TEL)){
            investor.setPhoneNumber(jsonObject.getString(JSON_KEY_TEL));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_COMPANY)){
            investor.setCompany(jsonObject.getString(JSON_KEY_COMPANY));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_DUTY)){
            investor.setDuty(jsonObject.getString(JSON_KEY_DUTY));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_INDUSTRY)){
            investor.setIndustry(jsonObject.getString(JSON_KEY_INDUSTRY));
        }

        if (hasKeyValue(jsonObject, JSON_KEY_IS_COLLECT)) {
            // Any nonzero number marks the investor as collected, so 2 gives true. Only 0 gives
            // false, and a missing key leaves the flag untouched.
            int isCollect = jsonObject.getInt(JSON_KEY_IS_COLLECT);
            if (isCollect == 0) {
                investor.setIsCollect(false);
            } else {
                investor.setIsCollect(true);
            }
        }

        return investor;
    }
}
