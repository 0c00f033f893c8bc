/*
 * Maps one JSON object from an investment favorites response into an InvestmentPublication,
 * copying six optional fields guarded by hasKeyValue. It differs from
 * InvestmentJsonResponseHandler in its key names ("id", "title", "industry" rather than
 * "projectId", "projectName", "industryName"), and it reads no contact or phone fields.
 */
package com.meldavan.shiyebang.service.find.investment;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.publication.InvestmentPublication;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentFavoriteJsonResponseHandler extends JsonResponseHandler<InvestmentPublication> {

    private static final String JSON_KEY_ID = "id";
    /**
     * The favorites response carries the project name under "title", which is stored as the
     * project name.
     */
    private static final String JSON_KEY_NAME = "title";
    private static final String JSON_KEY_COVER = "cover";
    private static final String JSON_KEY_INDUSTRY = "industry";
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
        if (hasKeyValue(jsonObject, JSON_KEY_INDUSTRY)) {
            investmentPublication.setProjectIndustries(jsonObject.getString(JSON_KEY_INDUSTRY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COOPERATION)) {
            // projectStatus is read with getInt, so org.json accepts a number or a numeric string.
            // Any other value throws a JSONException, which parseItem does not catch.
            investmentPublication.setCooperationStatus(jsonObject.getInt(JSON_KEY_COOPERATION));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_URL)) {
            investmentPublication.setUrl(jsonObject.getString(JSON_KEY_URL));
        }
        return investmentPublication;
    }
}
