package com.meldavan.shiyebang.service.login;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.entity.Member;

/**
 * 保存当前用户信息的业务
 */
public class SaveMemberInfoServiceImpl {

    private Config_ config;

    public SaveMemberInfoServiceImpl(Config_ config) {
        this.config = config;
    }


    /**
     * 保存用户信息
     *
     * @param response 服务器返回的用户信息
     * @return 解析并保存成功返回true，解析失败返回false
     */
    public boolean saveMemberData(String response) {
        // Parsing completes before the first write. A malformed response, or one without "data",
        // therefore returns false and leaves config untouched.
        try {
            Member member = MemberJsonHandler.parser(response);
            saveMemberData(member);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存当前用户信息，包括：用户昵称、性别、手机号、真实姓名等个人中心相关信息
     */
    public void saveMemberData(Member member) {
        // A null member is ignored silently. Each field is written with its own apply, so the
        // login flag is set before the profile fields.
        if (member != null) {
            ((Config_.ConfigEditor_)config.edit().isLogin().put(true)).apply();
            // A null field leaves the previously stored value in place instead of clearing it.
            if (member.getId() != null) {
                ((Config_.ConfigEditor_)config.edit().userId().put(member.getId())).apply();
            }
            if (member.getBindingPhone() != null) {
                ((Config_.ConfigEditor_)config.edit().phone().put(member.getBindingPhone())).apply();
            }
            if (member.getQToken() != null) {
                ((Config_.ConfigEditor_)config.edit().qToken().put(member.getQToken())).apply();
            }
            if (member.getNickname() != null) {
                ((Config_.ConfigEditor_)config.edit().nickname().put(member.getNickname())).apply();
            }
            if (member.getRealName() != null) {
                ((Config_.ConfigEditor_)config.edit().memberRealName().put(member.getRealName())).apply();
            }
            if (member.getMail() != null) {
                ((Config_.ConfigEditor_)config.edit().memberMail().put(member.getMail())).apply();
            }
            // Avatar is the one exception: when it is missing, the stored avatar is cleared to an
            // empty string.
            if (member.getAvatar() != null) {
                ((Config_.ConfigEditor_)config.edit().avatarImg().put(member.getAvatar())).apply();
            } else {
                ((Config_.ConfigEditor_)config.edit().avatarImg().put("")).apply();
            }
            if (member.getGender() != null) {
                ((Config_.ConfigEditor_)config.edit().gender().put(member.getGender())).apply();
            }
            if (member.getAddress() != null) {
                ((Config_.ConfigEditor_)config.edit().address().put(member.getAddress())).apply();
            }
            if (member.getCompany() != null) {
                ((Config_.ConfigEditor_)config.edit().company().put(member.getCompany())).apply();
            }
            if (member.getDepartment() != null) {
                ((Config_.ConfigEditor_)config.edit().department().put(member.getDepartment())).apply();
            }
            if (member.getJob() != null) {
                ((Config_.ConfigEditor_)config.edit().duty().put(member.getJob())).apply();
            }
            if (member.getIdentity() != null) {
                ((Config_.ConfigEditor_)config.edit().memberIdentity().put(member.getIdentity())).apply();
            }
            if (member.getAttentionIndustries() != null) {
                ((Config_.ConfigEditor_)config.edit().attentionIndustries().put(member.getAttentionIndustries())).apply();
            }
            // Inverted mapping: a permission of 0 stores attentionPermission true, and any other
            // value stores false. Permission, VIP and both counts are always written, so keys
            // absent from the JSON store whatever Member held by default.
            if (member.getAttentionPermission() == 0) {
                ((Config_.ConfigEditor_)config.edit().attentionPermission().put(true)).apply();
            } else {
                ((Config_.ConfigEditor_)config.edit().attentionPermission().put(false)).apply();
            }
            if (member.isVip()) {
                ((Config_.ConfigEditor_)config.edit().isVip().put(true)).apply();
            } else {
                ((Config_.ConfigEditor_)config.edit().isVip().put(false)).apply();
            }
            ((Config_.ConfigEditor_)config.edit().attentionCount().put(member.getAttentionCount())).apply();
            ((Config_.ConfigEditor_)config.edit().fansCount().put(member.getFansCount())).apply();

        }
    }
}
