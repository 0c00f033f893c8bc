/*
 * Builds a Partner from one JSON object as the parseItem override of the JsonResponseHandler base.
 * The keys match the fields PartnerServiceImpl posts when saving, except memberId and
 * approvalStatus, which are only read here.
 */
package com.meldavan.shiyebang.service.find.partner;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Partner;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerJsonResponseHandler extends JsonResponseHandler<Partner> {
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_MEMBER_ID = "memberId";
    /**
     * realName is stored through setMemberName and job through setDuty; submitPartnerInfo reads
     * those same getters back under these keys.
     */
    private static final String JSON_KEY_REAL_NAME = "realName";
    private static final String JSON_KEY_MAIL = "email";
    private static final String JSON_KEY_COMPANY = "company";
    private static final String JSON_KEY_JOB = "job";
    private static final String JSON_KEY_PHONE = "phone";
    private static final String JSON_KEY_APPROVAL_STATUS = "approvalStatus";

    @Override
    protected Partner parseItem(JSONObject jsonObject) throws JSONException {
        Partner partner = new Partner();
        // Every key is guarded by hasKeyValue, so a reply carrying only some fields yields a
        // Partner whose other fields stay at their initial values.
        if (hasKeyValue(jsonObject, JSON_KEY_ID)) {
            partner.setId(jsonObject.getString(JSON_KEY_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_MEMBER_ID)) {
            partner.setMemberId(jsonObject.getString(JSON_KEY_MEMBER_ID));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_REAL_NAME)) {
            partner.setMemberName(jsonObject.getString(JSON_KEY_REAL_NAME));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_MAIL)) {
            partner.setMail(jsonObject.getString(JSON_KEY_MAIL));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_COMPANY)) {
            partner.setCompany(jsonObject.getString(JSON_KEY_COMPANY));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_JOB)) {
            partner.setDuty(jsonObject.getString(JSON_KEY_JOB));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_PHONE)) {
            partner.setPhone(jsonObject.getString(JSON_KEY_PHONE));
        }
        if (hasKeyValue(jsonObject, JSON_KEY_APPROVAL_STATUS)) {
            // approvalStatus is the only field read with getInt. A value that cannot be read as a
            // number throws JSONException out of parseItem, so no Partner is returned for this
            // object.
            partner.setApprovalStatus(jsonObject.getInt(JSON_KEY_APPROVAL_STATUS));
        }

        return partner;
    }
}
