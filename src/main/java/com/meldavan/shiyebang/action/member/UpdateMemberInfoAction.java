/*
 * Declares the contract for changing a member's profile fields, email, password, merchant details
 * and identity, and for reading an attention permission. Every method returns void and reports
 * through a LoginCallBackListener typed to the generic JsonResponseHandler. Callers therefore read
 * results from that handler, not from a return value.
 */
package com.meldavan.shiyebang.action.member;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;

public interface UpdateMemberInfoAction{

    public void updateNickname(String nickname,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateRealName(String realName,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateCompany(String company,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateAddress(String address,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateDepartment(String department,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateDuty(String duty,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateGender(String gender,LoginCallBackListener<JsonResponseHandler> listener);

    public void updateAttentionIndustry(String industryId, LoginCallBackListener<JsonResponseHandler> listener);

    /**
     * Takes no value, unlike the other update methods.
     */
    public void updateAttentionPermission(LoginCallBackListener<JsonResponseHandler> listener);

    /**
     * This is the only read in the interface, and it takes an id where the update methods take new
     * values.
     */
    public void getAttentionPermission(String id, LoginCallBackListener<JsonResponseHandler> listener);

    public void updateMail(String email, LoginCallBackListener<JsonResponseHandler> listener);

    /**
     * All three password strings are passed to the implementation. This contract does not say
     * which side compares the new and confirm values.
     */
    public void updatePassword(String oldPwd, String newPwd, String confirmPwd, LoginCallBackListener<JsonResponseHandler> listener);

    /**
     * Sets five merchant fields in one call, unlike the single-field methods. Because all five are
     * Strings, the compiler cannot catch arguments given in the wrong order.
     */
    public void updateMerchantInfo(String realName, String address, String company, String identity, String industry, LoginCallBackListener<JsonResponseHandler> listener);

    public void updateMemberIdentity(String memberIdentity, LoginCallBackListener<JsonResponseHandler> listener);
}
