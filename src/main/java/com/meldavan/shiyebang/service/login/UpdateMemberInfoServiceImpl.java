/*
 * Sends profile edits to the server, one endpoint per field, plus a combined profile-completion
 * call and the follow-permission calls. Each method builds a fresh parameter map with the stored
 * qtoken, posts it through the inherited sendPostRequest and returns a SimpleJsonResponseHandler,
 * leaving success or error handling to the caller. No method here writes to Config_, so locally
 * stored copies of edited fields stay unchanged.
 */
package com.meldavan.shiyebang.service.login;

import android.content.Context;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.ResponseBean;
import com.meldavan.shiyebang.service.MerchantServiceImpl;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改用户资料的服务
 */
public class UpdateMemberInfoServiceImpl extends MerchantServiceImpl {

    public UpdateMemberInfoServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    /**
     * 修改性别
     */
    public JsonResponseHandler updateGender(String gender) {
        Map<String, String> param = new HashMap<String, String>();
        // The gender string is sent as given, under the same "gender" key that MemberJsonHandler
        // reads back.
        param.put("gender", gender);
        param.put("qtoken",config.qToken().get());
        // The local is typed as JsonResponseHandler<ResponseBean>, which SimpleJsonResponseHandler
        // fits, while the method returns the raw JsonResponseHandler type.
        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberGenderUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改昵称
     */
    public JsonResponseHandler updateNickname(String nickname) {
        Map<String, String> param = new HashMap<String, String>();
        // Uses the same "nickname" key as registration and the nickname availability check.
        param.put("nickname", nickname);
        param.put("qtoken",config.qToken().get());
        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberNicknameUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改常住地址
     */
    public JsonResponseHandler updateAddress(String address) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("address", address);
        param.put("qtoken",config.qToken().get());
        // Here the local is declared as SimpleJsonResponseHandler, but the method still returns
        // the raw JsonResponseHandler type.
        SimpleJsonResponseHandler jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateAddressUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改公司
     */
    public SimpleJsonResponseHandler updateCompany(String company) {
        // Unlike most update methods here, this one returns the concrete SimpleJsonResponseHandler
        // type, so callers can use its methods without a cast.
        SimpleJsonResponseHandler jsonResponseHandler;
        Map<String, String> param = new HashMap<String, String>();
        param.put("company", company);
        param.put("qtoken",config.qToken().get());
        jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateCompanyUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改部门
     */
    public JsonResponseHandler updateDepartment(String department) {
        // Declared first and assigned after the map is filled; the handler still exists before the
        // request is sent.
        JsonResponseHandler<ResponseBean> jsonResponseHandler;
        Map<String, String> param = new HashMap<String, String>();
        param.put("department", department);
        param.put("qtoken",config.qToken().get());
        jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateDepartmentUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改职位
     */
    public JsonResponseHandler updateDuty(String job) {
        Map<String, String> param = new HashMap<String, String>();
        // The argument is sent as "job"; locally the same value lives under the duty key written
        // by SaveMemberInfoServiceImpl.
        param.put("job", job);
        param.put("qtoken",config.qToken().get());
        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateDutyUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改身份
     */
    public JsonResponseHandler updateMemberIdentity(String identity) {
        Map<String, String> param = new HashMap<String, String>();
        // Identity goes out under the key "type", the same key MemberJsonHandler reads into the
        // member's identity.
        param.put("type", identity);
        param.put("qtoken",config.qToken().get());
        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberIdentityUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改关注行业领域
     */
    public JsonResponseHandler updateAttentionIndustry(String attentionFields) {
        Map<String, String> param = new HashMap<String, String>();
        // Sent as one string under "attentionField". CheckMemberInfoServiceImpl.isInfoImproved
        // treats an empty stored value as an incomplete profile.
        param.put("attentionField", attentionFields);
        param.put("qtoken",config.qToken().get());
        SimpleJsonResponseHandler jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateAttentionFieldUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 完善用户信息模块
     * 用户必填项：真实名字、所在地区、所属公司、身份、关注领域
     */
    public JsonResponseHandler updateMerchantInfo(String realName, String address, String company, String identity, String industries) {
        // Bundles the five profile-completion fields into one request. The keys realname, address,
        // company, type and attentionField match those used by the single-field methods and
        // MemberJsonHandler.
        Map<String, String> param = new HashMap<String, String>();
        param.put("realname", realName);
        param.put("address", address);
        param.put("company", company);
        param.put("type",identity);
        param.put("attentionField",industries);
        param.put("qtoken",config.qToken().get());

        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMerchantInfoUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改密码
     */
    public JsonResponseHandler updatePassword(String oldPwd,String newPwd){
        Map<String, String> param = new HashMap<String, String>();
        // Both passwords go in the same map as the token, and the outcome is available only
        // through the returned handler.
        param.put("oldPassword",oldPwd);
        param.put("newPassword",newPwd);
        param.put("qtoken",config.qToken().get());

        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdatePasswordUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;

    }

    /**
     * 修改是否允许别人关注权限
     */
    public JsonResponseHandler updateAttentionPermission(){
        Map<String, String> param = new HashMap<String, String>();
        // Carries only the token and no target value.
        param.put("qtoken",config.qToken().get());

        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateAttentionPermissionUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;

    }

    /**
     * 检测是否有关注权限
     */
    public JsonResponseHandler getAttentionPermission(String id){
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken",config.qToken().get());
        // Sends the caller-supplied id alongside the token.
        param.put("id",id);

        JsonResponseHandler<ResponseBean> jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getAttentionPermissionUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;

    }

    /**
     * 修改真实姓名
     */
    public JsonResponseHandler updateRealName(String realName) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken", config.qToken().get());
        // Same "realname" key as in updateMerchantInfo.
        param.put("realname", realName);
        SimpleJsonResponseHandler jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberRealNameUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }

    /**
     * 修改邮箱
     */
    public JsonResponseHandler updateMail(String mail) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("qtoken", config.qToken().get());
        // Sent as "email", the key also used at registration.
        param.put("email", mail);
        SimpleJsonResponseHandler jsonResponseHandler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberMailUrl(), param, jsonResponseHandler);

        return jsonResponseHandler;
    }


}
