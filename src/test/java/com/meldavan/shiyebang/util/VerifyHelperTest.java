/*
 * Calls RegisterActionImpl and PartnerActionImpl with one bad field at a time and reads the latest
 * toast to see which rule rejected the form. setUp opens a Robolectric activity, hands its
 * application context to ServiceFactory and registers the activity with AppManager, before any
 * action is built. Each helper first resets ShadowToast, then calls the action, then idles the
 * main looper so that a toast posted there is shown before it is read.
 */
package com.meldavan.shiyebang.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.find.PartnerActionImpl;
import com.meldavan.shiyebang.action.login.RegisterActionImpl;
import com.meldavan.shiyebang.entity.Partner;
import com.meldavan.shiyebang.service.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The form rules as the register and partner-application actions apply them: each form stops at
 * the first field that breaks a rule and toasts its hint.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyHelperTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        ServiceFactory.init(activity.getApplicationContext());
        // An open screen, as every MerchantActivity is, gives ToastHelper its context.
        AppManager.getAppManager().addActivity(activity);
    }

    @Test
    public void registerChecksNicknameMailAndPhone() {
        RegisterActionImpl action = new RegisterActionImpl(activity);
        String nickname = hint(R.string.register_activity_nickname_format_error_hint);
        String mail = hint(R.string.submit_mail_format_error_hint);
        String phone = hint(R.string.submit_phone_format_error_hint);

        // An underscore and a space each break the nickname rule, while "张三abc9" passes further
        // down, so Chinese characters mixed with Latin letters and digits are allowed.
        assertEquals(nickname, register(action, "张_三", "a@qq.com", "13800138000"));
        assertEquals(nickname, register(action, "张 三", "a@qq.com", "13800138000"));
        assertEquals(mail, register(action, "张三abc9", "a@qq", "13800138000"));
        assertEquals(mail, register(action, "张三", "a.qq.com", "13800138000"));
        // The phone cases expect 11 digits starting with 1. A leading 2 fails, and so do 10 and 12
        // digits, while "13800138000" and "19912345678" pass.
        assertEquals(phone, register(action, "张三", "a.b@mail.qq.com", "23800138000"));
        assertEquals(phone, register(action, "张三", "a@qq.com", "1380013800"));
        assertEquals(phone, register(action, "张三", "a@qq.com", "138001380001"));
        // Every rule kept: the next complaint is the missing SMS code.
        assertEquals(hint(R.string.register_verification_null_hint),
                register(action, "张三abc9", "a.b@mail.qq.com", "19912345678"));
    }

    @Test
    public void partnerApplicationChecksRealName() {
        PartnerActionImpl action = new PartnerActionImpl(activity);
        String realName = hint(R.string.submit_real_name_format_error_hint);

        // One character, six characters, Latin letters and a digit each fail the real-name rule.
        assertEquals(realName, apply(action, "李"));
        assertEquals(realName, apply(action, "欧阳小明明明"));
        assertEquals(realName, apply(action, "Bruce"));
        assertEquals(realName, apply(action, "李4"));
        // 2 to 5 Chinese characters pass; the unchecked terms are the next complaint.
        assertEquals(hint(R.string.partner_terms_unchecked_hint), apply(action, "李四"));
        assertEquals(hint(R.string.partner_terms_unchecked_hint), apply(action, "欧阳小明明"));
    }

    private String register(RegisterActionImpl action, String nickname, String mail, String phone) {
        ShadowToast.reset();
        // The trailing arguments are the same in every call, so only the three fields under test
        // decide which hint appears.
        action.register(nickname, mail, phone, "", "", true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is null when nothing was toasted, so a form that stopped without a toast
        // would fail against every expected hint.
        return ShadowToast.getTextOfLatestToast();
    }

    private String apply(PartnerActionImpl action, String realName) {
        Partner partner = new Partner();
        partner.setMemberName(realName);
        // The other partner fields hold fixed valid values, so only the real name can raise the
        // name hint.
        partner.setPhone("13800138000");
        partner.setMail("a@qq.com");
        partner.setCompany("实业邦");
        partner.setDuty("经理");
        ShadowToast.reset();
        // false leaves the terms unchecked, which is why a valid name ends at the terms hint
        // instead of submitting.
        action.submitPartnerInfo(partner, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String hint(int resId) {
        // Hints are read from resources, so the assertions follow the current string text.
        return activity.getString(resId);
    }
}
