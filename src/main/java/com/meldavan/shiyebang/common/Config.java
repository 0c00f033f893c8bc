/*
 * Declares the preference schema that AndroidAnnotations turns into Config_. Each method names one
 * stored key, its return type fixes whether the value is an int, boolean or String, and its
 * annotation supplies the value read back while the key is unset. Methods with no default
 * annotation, such as preVersionCode and isFirstGuideFinished, fall back to 0 and false in
 * Config_.
 */
package com.meldavan.shiyebang.common;

import com.meldavan.shiyebang.R;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultRes;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope gives the file the interface's own name, which is why Config_ opens the file
 * "Config".
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface Config {

    int preVersionCode();

    boolean isFirstGuideFinished();

    @DefaultRes(R.string.default_city)
    String currentCity();

    @DefaultString("厦门市")
    String locatedCity();

    @DefaultString("厦门市")
    String selectedCity();

    @DefaultString("厦门市")
    String lastLocatedCity();

    @DefaultString("厦门市")
    String cityNameForUrl();

    @DefaultInt(1269)
    int selectedCityId();

    @DefaultInt(1268)
    int selectedCityParentId();

    @DefaultInt(1)
    int parkId();

    @DefaultBoolean(true)
    boolean isFirstInitCities();

    @DefaultString("")
    String qToken();

    @DefaultBoolean(false)
    boolean isLogin();

    /**
     * userId is kept as a String, so an unset id reads as the text "0", not as a number.
     */
    @DefaultString("0")
    String userId();

    @DefaultString("http://tp2.sinaimg.cn/5347647401/180/0/1")
    String avatarImg();

    @DefaultString("游客")
    String nickname();

    /**
     * MemberHelper.isMemberInfoCompletion treats a field as unfilled when it equals
     * R.string.member_info_default_value, so these literal defaults count as unfilled only if that
     * resource holds the same text.
     */
    @DefaultString("未填写")
    String memberRealName();

    @DefaultString("未填写")
    String memberMail();

    @DefaultString("男")
    String gender();

    @DefaultString("未填写")
    String address();

    @DefaultString("未填写")
    String company();

    @DefaultString("未填写")
    String department();

    @DefaultString("未填写")
    String duty();

    @DefaultString("未填写")
    String memberIdentity();

    @DefaultString("还未关注领域")
    String attentionIndustries();

    /**
     * The default is Constants.TEXT_SIZE_NORMAL, 100, one of the four steps 80, 100, 115 and 130
     * defined there.
     */
    @DefaultInt(Constants.TEXT_SIZE_NORMAL)
    int htmlTextSize();

    @DefaultString("0")
    String udid();

    @DefaultBoolean(false)
    boolean attentionPermission();

    @DefaultString("0")
    String postFeedsNum();

    @DefaultInt(0)
    int attentionCount();

    @DefaultInt(0)
    int fansCount();

    @DefaultBoolean(false)
    boolean isVip();

    @DefaultInt(0)
    int organizationUnReadTotal();

    @DefaultInt(0)
    int organizationUnReadAtCount();

    @DefaultInt(0)
    int organizationUnReadCommentsCount();

    @DefaultInt(0)
    int organizationUnReadLikesCount();

    @DefaultInt(0)
    int organizationUnReadNoticeCount();

    @DefaultInt(0)
    int unreadMsgCount();

    @DefaultBoolean(true)
    boolean isPushEnable();

    @DefaultRes(R.string.default_banner_data)
    String bannerData();

    @DefaultInt(Constants.REBOOT_FALSE)
    int rebootFlag();

    @DefaultBoolean(false)
    boolean partnerGuideFinish();

    @DefaultString("")
    String phone();
}
