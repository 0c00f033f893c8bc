/*
 * Builds member data from the values stored in Config_. One method copies the stored profile into
 * a Member, one reads the login flag, and one decides whether the required profile fields hold
 * real values.
 */
package com.meldavan.shiyebang.common;

import android.content.Context;
import android.text.TextUtils;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.entity.Member;

public class MemberHelper {

    /**
     * Does not check isLogin, so when nothing is stored the Member carries the defaults, such as
     * id "0" and nickname "游客". Note that duty is copied into job.
     */
    public static Member getLoginedUser(Context context) {
        Member member = new Member();
        Config_ config = new Config_(context);
        member.setId(config.userId().get());
        member.setAvatar(config.avatarImg().get());
        member.setNickname(config.nickname().get());
        member.setGender(config.gender().get());
        member.setAddress(config.address().get());
        member.setCompany(config.company().get());
        member.setDepartment(config.department().get());
        member.setJob(config.duty().get());
        member.setIdentity(config.memberIdentity().get());
        member.setAttentionIndustries(config.attentionIndustries().get());
        member.setIsVip(config.isVip().get());
        return member;
    }

    /**
     * Unlike the other two methods, this is an instance method, so callers need a MemberHelper
     * object.
     */
    public boolean isLogin(Context context) {
        Config_ config = new Config_(context);
        return config.isLogin().get();
    }

    public static boolean isMemberInfoCompletion(Context context) {
        Config_ config = new Config_(context);
        String defaultValue = context.getResources().getString(R.string.member_info_default_value);
        // True only when real name, address, company, identity and attention industries are each
        // non-empty and differ from the resource default. An address of "", for example, makes the
        // result false. Mail, department and duty are not checked.
        return !(TextUtils.isEmpty(config.memberRealName().get())
                || config.memberRealName().get().equals(defaultValue)
                || TextUtils.isEmpty(config.address().get())
                || config.address().get().equals(defaultValue)
                || TextUtils.isEmpty(config.company().get())
                || config.company().get().equals(defaultValue)
                || TextUtils.isEmpty(config.memberIdentity().get())
                || config.memberIdentity().get().equals(defaultValue)
                || TextUtils.isEmpty(config.attentionIndustries().get())
                || config.attentionIndustries().get().equals(defaultValue));
    }
}
