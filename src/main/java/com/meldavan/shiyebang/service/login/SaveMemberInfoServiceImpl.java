/*
 * Writes a signed-in member's profile into the Config_ preferences. The String overload parses
 * with MemberJsonHandler.parser and reports any failure as false. The Member overload sets the
 * login flag, then copies each non-null text field, so absent fields keep their previously stored
 * values. Avatar, permission, VIP and the two counts are written every time.
 */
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
        // Parsing runs before any write, so a malformed response leaves the stored profile
        // untouched. Every Exception is caught, printed and turned into false.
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
        // A null member writes nothing, not even the login flag.
        if (member != null) {
            // The login flag is set even if every other field turns out null.
            config.edit().isLogin().put(true).apply();
            if (member.getId() != null) {
                config.edit().userId().put(member.getId()).apply();
            }
            if (member.getBindingPhone() != null) {
                config.edit().phone().put(member.getBindingPhone()).apply();
            }
            if (member.getQToken() != null) {
                config.edit().qToken().put(member.getQToken()).apply();
            }
            if (member.getNickname() != null) {
                config.edit().nickname().put(member.getNickname()).apply();
            }
            if (member.getRealName() != null) {
                config.edit().memberRealName().put(member.getRealName()).apply();
            }
            if (member.getMail() != null) {
                config.edit().memberMail().put(member.getMail()).apply();
            }
            // Unlike the other text fields, a missing avatar clears the stored value to empty
            // instead of keeping the old one.
            if (member.getAvatar() != null) {
                config.edit().avatarImg().put(member.getAvatar()).apply();
            } else {
                config.edit().avatarImg().put("").apply();
            }
            if (member.getGender() != null) {
                config.edit().gender().put(member.getGender()).apply();
            }
            if (member.getAddress() != null) {
                config.edit().address().put(member.getAddress()).apply();
            }
            if (member.getCompany() != null) {
                config.edit().company().put(member.getCompany()).apply();
            }
            if (member.getDepartment() != null) {
                config.edit().department().put(member.getDepartment()).apply();
            }
            if (member.getJob() != null) {
                // The member's job is stored under the duty key.
                config.edit().duty().put(member.getJob()).apply();
            }
            if (member.getIdentity() != null) {
                config.edit().memberIdentity().put(member.getIdentity()).apply();
            }
            if (member.getAttentionIndustries() != null) {
                config.edit().attentionIndustries().put(member.getAttentionIndustries()).apply();
            }
            // Inverted mapping: a permission value of 0 stores true, and any other value, such as
            // 1, stores false.
            if (member.getAttentionPermission() == 0) {
                config.edit().attentionPermission().put(true).apply();
            } else {
                config.edit().attentionPermission().put(false).apply();
            }
            if (member.isVip()) {
                config.edit().isVip().put(true).apply();
            } else {
                config.edit().isVip().put(false).apply();
            }
            // Counts are written with no presence check, so they take whatever the Member holds
            // even when the response had no count fields.
            config.edit().attentionCount().put(member.getAttentionCount()).apply();
            config.edit().fansCount().put(member.getFansCount()).apply();

        }
    }
}
