/*
 * Turns member JSON from the server into Member objects. The static parser reads a raw response
 * string and takes the object under "data". parseItem overrides the JsonResponseHandler hook and
 * reads fields from the object it is given; both apply the same per-field rules. Text fields are
 * copied only when their key is present, and permission and VIP are read as integers. The
 * certification type and both counts are gated by the inherited hasKeyValue check instead of
 * has(). Fields missing from the JSON keep whatever a new Member holds. isRegistered only reads
 * the top-level integer "code".
 */
package com.meldavan.shiyebang.service.login;

import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.meldavan.shiyebang.entity.Member;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each key constant names a field as the server spells it. UpdateMemberInfoServiceImpl sends the
 * same spellings back as parameters, such as "type" for identity and "attentionField" for followed
 * fields.
 */
public class MemberJsonHandler extends JsonResponseHandler<Member>{

    //用户数字ID
    public static final String JSON_KEY_ID = "id";
    //请求接口使用的令牌
    public static final String JSON_KEY_QTOKEN = "qtoken";
    //访问令牌
    public static final String JSON_KEY_ACCESSTOKEN = "accessToken";
    //昵称
    public static final String JSON_KEY_NICKNAME = "nickname";
    //姓名
    public static final String JSON_KEY_REAL_NAME = "realname";
    //邮箱地址
    public static final String JSON_KEY_MAIL = "email";
    //头像地址
    public static final String JSON_KEY_AVATAR = "avatar";
    //性别
    public static final String JSON_KEY_GENDER = "gender";
    //地址
    public static final String JSON_KEY_ADDRESS = "address";
    //所属公司
    public static final String JSON_KEY_COMPANY = "company";
    //所属部门
    public static final String JSON_KEY_DEPARTMENT = "department";
    //工作岗位
    public static final String JSON_KEY_JOB = "job";
    //身份
    public static final String JSON_KEY_IDENTITY = "type";
    //关注领域
    public static final String JSON_KEY_ATTENTION_INDUSTRIES = "attentionField";
    //绑定手机
    public static final String JSON_KEY_BINDING_PHONE = "phone";
    //关注权限
    public static final String JSON_KEY_ATTENTION_PERMISSION = "permission";
    //是否是VIP账号，0否，非0是
    public static final String JSON_KEY_IS_VIP = "isVIP";
    //认证类型
    public static final String JSON_KEY_CERTIFICATION_TYPE = "certificationType";
    //关注数
    public static final String JSON_KEY_ATTENTION_COUNT = "attentionCount";
    //粉丝数
    public static final String JSON_KEY_FANS_COUNT = "fansCount";


    /**
     * Returns the top-level "code" as an int and leaves its meaning to the caller. It throws when
     * the response is not a JSON object or has no code that converts to an integer.
     */
    public static int isRegistered(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        return jsonObject.getInt("code");
    }

    /**
     * SaveMemberInfoServiceImpl calls this on a full response body; any exception here makes that
     * caller return false before anything is saved.
     */
    public static Member parser(String response) throws Exception {
        Member member = new Member();
        JSONObject jsonData = new JSONObject(response);
        // getJSONObject throws if "data" is missing or is not an object, so a response such as
        // {"code":1} fails here instead of yielding an empty Member.
        JSONObject jsonObj = jsonData.getJSONObject("data");
        if (jsonObj.has(JSON_KEY_ID)) {
            // has() is true for any present key, so each setter runs only when the server sent
            // that field; absent fields are skipped.
            member.setId(jsonObj.getString(JSON_KEY_ID));
        }
        if (jsonObj.has(JSON_KEY_QTOKEN)) {
            member.setQToken(jsonObj.getString(JSON_KEY_QTOKEN));
        }
        if (jsonObj.has(JSON_KEY_ACCESSTOKEN)) {
            member.setAccessToken(jsonObj.getString(JSON_KEY_ACCESSTOKEN));
        }
        if (jsonObj.has(JSON_KEY_NICKNAME)) {
            member.setNickname(jsonObj.getString(JSON_KEY_NICKNAME));
        }
        if (jsonObj.has(JSON_KEY_REAL_NAME)) {
            member.setRealName(jsonObj.getString(JSON_KEY_REAL_NAME));
        }
        if (jsonObj.has(JSON_KEY_MAIL)) {
            member.setMail(jsonObj.getString(JSON_KEY_MAIL));
        }
        if (jsonObj.has(JSON_KEY_AVATAR)) {
            member.setAvatar(jsonObj.getString(JSON_KEY_AVATAR));
        }
        if (jsonObj.has(JSON_KEY_GENDER)) {
            member.setGender(jsonObj.getString(JSON_KEY_GENDER));
        }
        if (jsonObj.has(JSON_KEY_ADDRESS)) {
            member.setAddress(jsonObj.getString(JSON_KEY_ADDRESS));
        }
        if (jsonObj.has(JSON_KEY_COMPANY)) {
            member.setCompany(jsonObj.getString(JSON_KEY_COMPANY));
        }
        if (jsonObj.has(JSON_KEY_DEPARTMENT)) {
            member.setDepartment(jsonObj.getString(JSON_KEY_DEPARTMENT));
        }
        if (jsonObj.has(JSON_KEY_JOB)) {
            member.setJob(jsonObj.getString(JSON_KEY_JOB));
        }
        if (jsonObj.has(JSON_KEY_IDENTITY)) {
            member.setIdentity(jsonObj.getString(JSON_KEY_IDENTITY));
        }
        if (jsonObj.has(JSON_KEY_ATTENTION_INDUSTRIES)) {
            member.setAttentionIndustries(jsonObj.getString(JSON_KEY_ATTENTION_INDUSTRIES));
        }
        if (jsonObj.has(JSON_KEY_BINDING_PHONE)) {
            member.setBindingPhone(jsonObj.getString(JSON_KEY_BINDING_PHONE));
        }
        if (jsonObj.has(JSON_KEY_ATTENTION_PERMISSION)) {
            // Permission is read as an int; a value that getInt cannot convert makes the whole
            // parse throw.
            member.setAttentionPermission(jsonObj.getInt(JSON_KEY_ATTENTION_PERMISSION));
        }
        if (jsonObj.has(JSON_KEY_IS_VIP)) {
            // Only 0 means not VIP: 1, 2 or any other integer sets VIP to true.
            int result = jsonObj.getInt(JSON_KEY_IS_VIP);
            if (result == 0) {
                member.setIsVip(false);
            } else {
                member.setIsVip(true);
            }
        }
        // These three integer fields use the inherited hasKeyValue test rather than has(), so
        // whether they are read depends on that test.
        if (hasKeyValue(jsonObj, JSON_KEY_CERTIFICATION_TYPE)) {
            member.setCertificationType(jsonObj.getInt(JSON_KEY_CERTIFICATION_TYPE));
        }
        if (hasKeyValue(jsonObj, JSON_KEY_ATTENTION_COUNT)) {
            member.setAttentionCount(jsonObj.getInt(JSON_KEY_ATTENTION_COUNT));
        }
        if (hasKeyValue(jsonObj, JSON_KEY_FANS_COUNT)) {
            member.setFansCount(jsonObj.getInt(JSON_KEY_FANS_COUNT));
        }
        return member;
    }

    /**
     * Reads fields directly from the jsonObj it is given, with no "data" step. A JSONException
     * from any getter propagates to the caller.
     */
    @Override
    protected Member parseItem(JSONObject jsonObj) throws JSONException
    {
        // A fresh Member per call, so nothing carries over between parsed items.
        Member member = new Member();
        if (jsonObj.has(JSON_KEY_ID)) {
            member.setId(jsonObj.getString(JSON_KEY_ID));
        }
        if (jsonObj.has(JSON_KEY_QTOKEN)) {
            member.setQToken(jsonObj.getString(JSON_KEY_QTOKEN));
        }
        if (jsonObj.has(JSON_KEY_ACCESSTOKEN)) {
            member.setAccessToken(jsonObj.getString(JSON_KEY_ACCESSTOKEN));
        }
        if (jsonObj.has(JSON_KEY_NICKNAME)) {
            member.setNickname(jsonObj.getString(JSON_KEY_NICKNAME));
        }
        if (jsonObj.has(JSON_KEY_REAL_NAME)) {
            member.setRealName(jsonObj.getString(JSON_KEY_REAL_NAME));
        }
        if (jsonObj.has(JSON_KEY_MAIL)) {
            member.setMail(jsonObj.getString(JSON_KEY_MAIL));
        }
        if (jsonObj.has(JSON_KEY_AVATAR)) {
            member.setAvatar(jsonObj.getString(JSON_KEY_AVATAR));
        }
        if (jsonObj.has(JSON_KEY_GENDER)) {
            member.setGender(jsonObj.getString(JSON_KEY_GENDER));
        }
        if (jsonObj.has(JSON_KEY_ADDRESS)) {
            member.setAddress(jsonObj.getString(JSON_KEY_ADDRESS));
        }
        if (jsonObj.has(JSON_KEY_COMPANY)) {
            member.setCompany(jsonObj.getString(JSON_KEY_COMPANY));
        }
        if (jsonObj.has(JSON_KEY_DEPARTMENT)) {
            member.setDepartment(jsonObj.getString(JSON_KEY_DEPARTMENT));
        }
        if (jsonObj.has(JSON_KEY_JOB)) {
            member.setJob(jsonObj.getString(JSON_KEY_JOB));
        }
        if (jsonObj.has(JSON_KEY_IDENTITY)) {
            member.setIdentity(jsonObj.getString(JSON_KEY_IDENTITY));
        }
        if (jsonObj.has(JSON_KEY_ATTENTION_INDUSTRIES)) {
            member.setAttentionIndustries(jsonObj.getString(JSON_KEY_ATTENTION_INDUSTRIES));
        }
        if (jsonObj.has(JSON_KEY_BINDING_PHONE)) {
            member.setBindingPhone(jsonObj.getString(JSON_KEY_BINDING_PHONE));
        }
        if (jsonObj.has(JSON_KEY_ATTENTION_PERMISSION)) {
            member.setAttentionPermission(jsonObj.getInt(JSON_KEY_ATTENTION_PERMISSION));
        }
        // Same VIP rule as in parser: 0 gives false, any other integer gives true.
        if (jsonObj.has(JSON_KEY_IS_VIP)) {
            int result = jsonObj.getInt(JSON_KEY_IS_VIP);
            if (result == 0) {
                member.setIsVip(false);
            } else {
                member.setIsVip(true);
            }
        }
        // Same hasKeyValue gating as in parser, for certification type and the two counts.
        if (hasKeyValue(jsonObj, JSON_KEY_CERTIFICATION_TYPE)) {
            member.setCertificationType(jsonObj.getInt(JSON_KEY_CERTIFICATION_TYPE));
        }
        if (hasKeyValue(jsonObj, JSON_KEY_ATTENTION_COUNT)) {
            member.setAttentionCount(jsonObj.getInt(JSON_KEY_ATTENTION_COUNT));
        }
        if (hasKeyValue(jsonObj, JSON_KEY_FANS_COUNT)) {
            member.setFansCount(jsonObj.getInt(JSON_KEY_FANS_COUNT));
        }

        return member;
    }
}
