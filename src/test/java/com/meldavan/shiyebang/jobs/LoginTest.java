/*
 * Robolectric tests that drive the app's start-up, guide, main tabs, push handling, update check
 * and the login, register, reset, logout and expiry flows through real activities, and check the
 * results in toasts, the shared config and the backend's http replies. Before each test, setUp
 * tees System.out into a buffer and then calls start(); after it, tearDown calls stop() and puts
 * the stream back. smsCode reads verification codes out of that buffer, so it can only see output
 * printed after setUp. The private helpers reset the toast shadow before a click, so that toast()
 * reports the answer to that click alone. They also use reflection to reach the listener and
 * handler the SDKs hold, and destroy a finished screen after handing back its result.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldavan.shiyebang.AppDriver;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.GuideActivity_;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.SplashActivity_;
import com.meldavan.shiyebang.activity.find.park.FindParkActivity_;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.activity.login.RegisterActivity_;
import com.meldavan.shiyebang.activity.login.ResetPasswordActivity_;
import com.meldavan.shiyebang.activity.member.MyInfoActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailByUriActivity_;
import com.meldavan.shiyebang.dataBase.DatabaseHelper;
import com.meldavan.shiyebang.dataBase.RegionDao;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.fragment.main.FindFragment_;
import com.meldavan.shiyebang.fragment.main.UserCenterFragment_;
import com.meldavan.shiyebang.service.Urls;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up and login jobs (SU-*, LG-*). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The Robolectric application shared by all the steps: its package manager, its queue of
     * started activities read through shadowOf(app), its strings and the database helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is built, before setUp replaces System.out, so the tee can still
     * echo to the console and tearDown can restore the real stream.
     */
    private final PrintStream stdout = System.out;
    /** What the stand-in prints, SMS codes among it. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /**
     * The stream is replaced before start(), so whatever is printed while starting also lands in
     * printed.
     */
    @Before
    public void setUp() throws Exception {
        // Every byte is written to both the buffer and the real stdout; the UTF-8 encoding matches
        // the charset smsCode uses to decode the buffer, so the Chinese text and the SMS lines
        // survive the round trip.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                stdout.write(b);
            }
        }, true, "UTF-8"));
        start();
    }

    @After
    public void tearDown() {
        // stop() runs while the tee is still in place, so output printed during shutdown is still
        // captured rather than lost.
        stop();
        System.setOut(stdout);
    }

    /** SU-1: the launcher's splash runs after the application set up its database; a new install then sees the guide. */
    @Test
    public void startFromLauncher() {
        // The launcher intent is resolved from the manifest, so this checks which activity is the
        // real launcher entry, not only that the splash can be built.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity_.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume on a splash built from that same launch intent.
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, launch).setup().get();
        // These two checks run right after the splash is set up, so the reboot flag and the four
        // children of region 1269 must already exist by then.
        assertEquals(1, (int) config().rebootFlag().get());
        assertEquals(4, new RegionDao(app).queryChildren(1269).size());
        // A fresh install has no guide-finished flag, so the splash must go on to the guide and
        // finish itself.
        next(GuideActivity_.class);
        assertTrue(splash.isFinishing());
    }

    /** SU-2: the guide's pages and dots, 立即体验 into Main; the next start skips the guide. */
    @Test
    public void firstRunGuideShowsOnce() {
        GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_view_pager);
        ViewGroup dots = guide.findViewById(R.id.indicators_ll);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        // Index 3 is the last of the four pages.
        pager.setCurrentItem(3);
        // Lets the page-change callback run on the main looper before the dot backgrounds are
        // read.
        idle();
        // The dots are compared by the resource each background drawable was created from, since
        // the drawables themselves cannot be compared by value.
        assertEquals(R.drawable.guide_page_indicator_selected_bg, shadowOf(dots.getChildAt(3).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.guide_page_indicator_normal_bg, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // The close button is looked up inside the pager because it lives on a page view, not in
        // the activity's own layout.
        click(pager.findViewById(R.id.close_btn));
        assertTrue(guide.isFinishing());
        assertTrue(config().isFirstGuideFinished().get());
        next(MainActivity_.class);
        // Empties the queue of started activities, so the next check sees only what the second
        // splash starts; without this, the Main started by the guide would satisfy it.
        shadowOf(app).clearNextStartedActivities();

        // A new splash that finds the guide-finished flag already set must skip the guide.
        Robolectric.buildActivity(SplashActivity_.class).setup();
        next(MainActivity_.class);
    }

    /** SU-3: the tabs switch fragments, the publish menu gives back the tab before it, back twice exits. */
    @Test
    public void moveBetweenTabsAndExitWithDoubleBack() {
        // Logged in, so Main does not send the user to the login screen.
        loginAsMember();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.tab_rg);
        click(main.findViewById(R.id.find_btn));
        assertEquals(FindFragment_.class, shownTab(main));
        click(main.findViewById(R.id.user_btn));
        assertEquals(UserCenterFragment_.class, shownTab(main));
        // The first tap on publish checks it; the second tap must check user_btn again, because
        // that was the tab checked before publish.
        click(main.findViewById(R.id.publish_btn));
        assertEquals(R.id.publish_btn, tabs.getCheckedRadioButtonId());
        click(main.findViewById(R.id.publish_btn));
        assertEquals(R.id.user_btn, tabs.getCheckedRadioButtonId());

        // The first back press only warns; both presses happen without any clock advance, so the
        // second one falls inside the exit window.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** SU-4: Main opens the login screen for a logged-out user, and nothing for a member. */
    @Test
    public void mainAsksLoggedOutUserToLogIn() {
        // Nobody is logged in at this point, so Main must queue the login screen.
        Robolectric.buildActivity(MainActivity_.class).setup();
        next(MerchantLoginActivity_.class);

        loginAsMember();
        Robolectric.buildActivity(MainActivity_.class).setup();
        // Runs any delayed start on the looper, so a late redirect would still be caught by the
        // null check.
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** SU-5: two members write; Main's badge and the 我的 tab show 2 unread conversations. */
    @Test
    public void showUnreadMessageCount() throws Exception {
        // Two different senders each write to member "1", which makes two conversations and so the
        // expected count of 2.
        sendMessage(OTHER_PHONE, "1");
        sendMessage("13800000003", "1");
        loginAsMember();
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        TextView badge = badge(main);
        // The badge is filled in after an asynchronous request, so the test polls until it appears
        // instead of reading it at once.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals(2, (int) config().unreadMsgCount().get());
        click(main.findViewById(R.id.user_btn));
        // The user tab's fragment has its own unread view with the same id, so it is searched for
        // under fragment_container.
        View userTab = main.findViewById(R.id.fragment_container);
        assertEquals("2", ((TextView) userTab.findViewById(R.id.unread_msg_count_tv)).getText().toString());
    }

    /** SU-6: Main marks the regions the backend has opened in the local database, and no others. */
    @Test
    public void syncOpenedRegions() {
        // Clears every open flag first, so the assertions can only pass if Main's sync set the
        // flags again.
        DatabaseHelper.getHelper(app).getWritableDatabase().execSQL("UPDATE cities SET isOpen = 0");
        RegionDao regions = new RegionDao(app);
        Robolectric.buildActivity(MainActivity_.class).setup();
        // Polls until the sync has marked at least one region at the level passed as 1.
        waitUntil(() -> !regions.queryOpenedRegion(1).isEmpty());
        // As the expected names show, level 1 gives the opened cities and level 0 their provinces,
        // in the order the DAO returns them.
        assertEquals("[厦门市, 福州市, 泉州市, 深圳市]", names(regions.queryOpenedRegion(1)));
        assertEquals("[福建省, 广东省]", names(regions.queryOpenedRegion(0)));
        // Region 1269 does have children, as SU-1 shows, but the backend opened none of them.
        assertTrue(regions.queryOpenedChildren(1269).isEmpty());
    }

    /** SU-7: a tapped push opens Main, which opens the web link as news or the named module; others are ignored. */
    @Test
    public void pushOpensItsTarget() throws Exception {
        loginAsMember();
        String url = "http://api.portal.example/static/html/news/1.html";
        // The click handler starts Main from the application context, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for a start from a non-activity context.
        assertTrue((push(url).getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        NewsDetailByUriActivity_ news = next(NewsDetailByUriActivity_.class);
        assertEquals(url, shadowOf((WebView) news.findViewById(R.id.web_view)).getLastLoadedUrl());

        // A custom-scheme link naming the merchant park module must open FindParkActivity_ through
        // Main.
        push("syb://merchant/park");
        next(FindParkActivity_.class);

        // With an unknown host, Main still opens (push returns it), but idle() must leave nothing
        // else queued.
        push("syb://unknown/park");
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * SU-8: Main's start asks the backend for the update rules and hands them to Umeng. Its "no update"
     * (or no Wi-Fi, or a timeout) shows nothing; an update Umeng found shows the backend's text.
     */
    @Test
    public void checkForUpdateOnStart() throws Exception {
        // Umeng keeps its listener in a static field; clearing it first means waitUntil only
        // passes once Main installs its own listener, rather than one left over from an earlier
        // test.
        Field agentListener = UmengUpdateAgent.class.getDeclaredField("sUpdateListener");
        agentListener.setAccessible(true);
        agentListener.set(null, null);
        loginAsMember();
        Robolectric.buildActivity(MainActivity_.class).setup();
        waitUntil(() -> field(null, agentListener) != null);
        UmengUpdateListener listener = (UmengUpdateListener) field(null, agentListener);
        // In Umeng's update statuses, 2 means no Wi-Fi and 3 means a timeout; neither may show a
        // dialog or a toast.
        listener.onUpdateReturned(2, null);
        listener.onUpdateReturned(3, null);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());

        // Status 0 is Umeng's "update found"; the dialog must show the backend's text, even though
        // the UpdateResponse here is empty, and must be cancelable.
        listener.onUpdateReturned(0, new UpdateResponse());
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("当前已是最新版本。", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());
    }

    /** LG-1: a wrong password gets the server's refusal and stays logged out; the right one logs in. */
    @Test
    public void logInWithPhoneAndPassword() {
        // A refused login leaves the screen open and the local login flag false.
        MerchantLoginActivity_ wrong = login(PHONE, "wrong1");
        assertFalse(wrong.isFinishing());
        assertEquals("手机号或密码错误", toast());
        assertFalse(config().isLogin().get());

        // Clears the refusal toast so that toast() can only return the second answer.
        ShadowToast.reset();
        MerchantLoginActivity_ right = login(PHONE, PASSWORD);
        assertTrue(right.isFinishing());
        assertEquals("登录成功", toast());
        assertTrue(config().isLogin().get());
        assertEquals("厦门招商", config().nickname().get());
        // The stored token must be 32 characters long after a successful login.
        assertEquals(32, config().qToken().get().length());
    }

    /** LG-1's checks: the phone, then the password, must be given before anything is sent. */
    @Test
    public void loginNeedsPhoneThenPassword() {
        // The phone is checked first: with both fields empty, the phone hint wins; once the phone
        // is filled, the password hint follows.
        assertEquals("请输入手机号码", loginToast("", ""));
        assertEquals("请输入密码", loginToast(PHONE, ""));
        assertFalse(config().isLogin().get());
    }

    /** LG-2: register with the SMS code; a wrong code is refused, the right one logs the new member in. */
    @Test
    public void registerWithSmsCode() throws Exception {
        // A phone number that is not yet registered with the backend.
        String phone = "13800000009";
        MerchantLoginActivity_ login = Robolectric.buildActivity(MerchantLoginActivity_.class).setup().get();
        click(login.findViewById(R.id.register_btn));
        RegisterActivity_ register = next(RegisterActivity_.class);
        type(register, R.id.name_et, "新会员");
        type(register, R.id.mail_et, "new@example.com");
        type(register, R.id.phone_et, phone);
        type(register, R.id.password_et, "654321");
        // Asking for a code makes the backend print it; smsCode later reads it from the captured
        // output.
        click(register.findViewById(R.id.code_btn));
        assertEquals("验证码已发送，请注意查收短信", toast());

        // A wrong code must be refused before the right one is tried, which proves the screen
        // checks the code rather than accepting anything.
        assertEquals("验证码错误", submit(register, R.id.register_btn, "000000"));
        assertEquals("注册成功", submit(register, R.id.register_btn, smsCode(phone)));
        assertTrue(register.isFinishing());
        assertEquals("新会员", config().nickname().get());
        // Handing the result back must finish the login screen too, because registering also logs
        // the new member in.
        returnTo(login, register);
        assertTrue(login.isFinishing());
        // A fresh login over http with the new credentials shows the backend kept the account and
        // its password.
        assertTrue(http(Urls.getLoginUrl(), "phone=" + phone + "&password=654321").contains("登录成功"));
    }

    /** LG-2's checks: the nickname on leaving its field, the phone on asking for a code, each empty field and the terms on submit. */
    @Test
    public void registerChecksEachField() {
        RegisterActivity_ register = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        // The nickname is checked when its field loses focus, against names the backend already
        // holds.
        assertEquals("该昵称已被使用", nicknameToast(register, "厦门招商"));
        assertEquals("该昵称可以使用", nicknameToast(register, "新会员"));

        // Seven digits are refused as badly formed; PHONE is well formed but already registered,
        // so it is refused for that reason instead.
        type(register, R.id.phone_et, "1380000");
        assertEquals("手机号码格式不正确", clickToast(register, R.id.code_btn));
        type(register, R.id.phone_et, PHONE);
        assertEquals("该手机号已注册", clickToast(register, R.id.code_btn));

        // From here the fields are filled in one at a time, showing the order of the submit
        // checks: nickname, mail, code, password, password length, terms.
        type(register, R.id.name_et, "");
        assertEquals("请输入昵称", clickToast(register, R.id.register_btn));
        type(register, R.id.name_et, "新会员");
        assertEquals("请输入邮箱", clickToast(register, R.id.register_btn));
        type(register, R.id.mail_et, "new@example.com");
        assertEquals("请输入验证码", clickToast(register, R.id.register_btn));
        type(register, R.id.code_et, "123456");
        assertEquals("请输入密码", clickToast(register, R.id.register_btn));
        // Five characters are refused as too short; the six that follow pass.
        type(register, R.id.password_et, "12345");
        assertEquals("密码长度不能少于6位", clickToast(register, R.id.register_btn));
        type(register, R.id.password_et, "123456");
        // The tap on sheet_img leaves the terms not agreed, so the last refusal is about the
        // terms.
        click(register.findViewById(R.id.sheet_img));
        assertEquals("请阅读并同意实业邦服务协议", clickToast(register, R.id.register_btn));
    }

    /** LG-3: reset the password with the SMS code; a wrong code is refused; the new password then logs in. */
    @Test
    public void resetForgottenPassword() throws Exception {
        MerchantLoginActivity_ login = Robolectric.buildActivity(MerchantLoginActivity_.class).setup().get();
        click(login.findViewById(R.id.reset_password_tv));
        ResetPasswordActivity_ reset = next(ResetPasswordActivity_.class);
        type(reset, R.id.phone_et, PHONE);
        type(reset, R.id.password_et, "abcdef");
        click(reset.findViewById(R.id.code_btn));
        assertEquals("验证码已发送，请注意查收短信", toast());

        assertEquals("验证码错误", submit(reset, R.id.submit_btn, "000000"));
        // The right code is read from the captured output just before it is submitted.
        assertEquals("密码重置成功，请重新登录", submit(reset, R.id.submit_btn, smsCode(PHONE)));
        assertTrue(reset.isFinishing());
        // A successful reset leaves the member logged in locally.
        assertTrue(config().isLogin().get());
        returnTo(login, reset);
        assertTrue(login.isFinishing());
        // Two http logins confirm the change took effect: the old password is refused and the new
        // one accepted.
        assertTrue(http(Urls.getLoginUrl(), "phone=" + PHONE + "&password=" + PASSWORD).contains("手机号或密码错误"));
        assertTrue(http(Urls.getLoginUrl(), "phone=" + PHONE + "&password=abcdef").contains("登录成功"));
    }

    /** LG-3's checks: a code only for a registered, well-formed phone; a code before submitting. */
    @Test
    public void resetChecksPhoneAndCode() {
        ResetPasswordActivity_ reset = Robolectric.buildActivity(ResetPasswordActivity_.class).setup().get();
        // An unregistered number is refused for not being registered; the seven-digit one that
        // follows is refused for its format.
        type(reset, R.id.phone_et, "13800000009");
        assertEquals("该手机号尚未注册", clickToast(reset, R.id.code_btn));
        type(reset, R.id.phone_et, "1380000");
        assertEquals("手机号码格式不正确", clickToast(reset, R.id.code_btn));
        type(reset, R.id.phone_et, PHONE);
        type(reset, R.id.password_et, "abcdef");
        // With phone and password filled, an empty code is the only thing the submit check can
        // refuse.
        assertEquals("请输入验证码", clickToast(reset, R.id.submit_btn));
    }

    /** LG-4: 我的 → my info → 退出登录 ends the session: one login screen, no expiry, nothing unread any more. */
    @Test
    public void logOut() throws Exception {
        // One unread message, so the badge becomes visible; the test waits for that before logging
        // out.
        sendMessage(OTHER_PHONE, "1");
        loginAsMember();
        // Saved before logout, so the backend can still be asked about this token afterwards.
        String qtoken = config().qToken().get();
        ActivityController<MainActivity_> main = Robolectric.buildActivity(MainActivity_.class).setup();
        TextView badge = badge(main.get());
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        click(main.get().findViewById(R.id.user_btn));
        click(main.get().findViewById(R.id.avatar_name_lay));
        // Pausing Main as the next screen opens, and resuming it after logout, makes Main refresh
        // as it would on returning to the front.
        main.pause();
        MyInfoActivity_ info = next(MyInfoActivity_.class);
        click(info.findViewById(R.id.logout_btn));
        waitUntil(info::isFinishing);
        assertFalse(config().isLogin().get());

        String expired = app.getString(R.string.login_time_out_hint);
        main.resume();
        // Waits for one of two outcomes, a hidden badge or the expiry toast; the next assertion
        // requires that the outcome was not the expiry toast.
        waitUntil(() -> badge.getVisibility() == View.INVISIBLE || ShadowToast.showedToast(expired));
        assertFalse(ShadowToast.showedToast(expired));
        next(MerchantLoginActivity_.class);
        // Exactly one login screen must be started, with nothing else queued after it.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The backend is asked directly with the saved token, which the app itself no longer
        // holds.
        assertTrue(http(Urls.getUnreadMessagesUrl(), "qtoken=" + qtoken).contains("101"));
    }

    /** LG-5: a session the backend has ended is noticed by Main: expiry toast, logged out, login again. */
    @Test
    public void expiredSessionAsksToLogInAgain() throws Exception {
        loginAsMember();
        // Ends the session on the backend only, so the local config still says logged in when Main
        // starts.
        http(Urls.getLogoutUrl(), "qtoken=" + config().qToken().get());
        Robolectric.buildActivity(MainActivity_.class).setup();
        MerchantLoginActivity_ login = next(MerchantLoginActivity_.class);
        assertEquals("登录已过期，请重新登录", toast());
        assertFalse(config().isLogin().get());

        type(login, R.id.phone_et, PHONE);
        type(login, R.id.password_et, PASSWORD);
        click(login.findViewById(R.id.login_btn));
        // The login request answers asynchronously, so the test polls until the screen finishes.
        waitUntil(login::isFinishing);
        assertTrue(config().isLogin().get());
    }

    /**
     * Only suited to refused input: it asserts that the login screen stays open, and it clears
     * earlier toasts so only the refusal is returned.
     */
    private String loginToast(String phone, String password) {
        ShadowToast.reset();
        MerchantLoginActivity_ login = login(phone, password);
        assertFalse(login.isFinishing());
        return toast();
    }

    /**
     * Resetting before the click means toast() reports this click's answer, not one left over from
     * an earlier step.
     */
    private static String clickToast(Activity activity, int id) {
        ShadowToast.reset();
        click(activity.findViewById(id));
        return toast();
    }

    /** Types a nickname and leaves its field for the next one; the toast that answers. */
    private static String nicknameToast(Activity register, String nickname) {
        // Focus is put on the name field first, so moving it to the mail field fires the name
        // field's focus loss; the toast reset comes after typing, so only the check's answer is
        // read.
        register.findViewById(R.id.name_et).requestFocus();
        type(register, R.id.name_et, nickname);
        ShadowToast.reset();
        register.findViewById(R.id.mail_et).requestFocus();
        return toast();
    }

    /** Types the SMS code and submits; the toast that answers. */
    private static String submit(Activity activity, int button, String code) {
        type(activity, R.id.code_et, code);
        return clickToast(activity, button);
    }

    /** The newest code the stand-in sent to the phone, as the SMS would show it. */
    private String smsCode(String phone) {
        // Matches lines of the form "[SMS] <phone> <word> <digits>" anywhere in the captured
        // output, using the same UTF-8 charset the tee was built with.
        Matcher code = Pattern.compile("\\[SMS] " + phone + " \\S+ (\\d+)").matcher(printed.toString(StandardCharsets.UTF_8));
        String last = null;
        // Keeps the last match, so a code sent later wins; for example, two lines ending in 111111
        // and then 222222 give 222222. The result is null when nothing was printed for that phone.
        while (code.find()) {
            last = code.group(1);
        }
        return last;
    }

    /**
     * Hands a finished screen's result to the screen that started it and destroys the finished one, as Android
     * does, so its code countdown stops instead of ticking into later tests.
     */
    private static void returnTo(Activity caller, Activity finished) throws ReflectiveOperationException {
        AppDriver.returnTo(caller, finished);
        // Activity.onDestroy is protected, hence the reflection; it is called straight on the
        // instance, outside any lifecycle controller.
        java.lang.reflect.Method onDestroy = Activity.class.getDeclaredMethod("onDestroy");
        onDestroy.setAccessible(true);
        onDestroy.invoke(finished);
    }

    /** Another member writes to the member with that id, through the stand-in. */
    private static void sendMessage(String fromPhone, String toId) throws Exception {
        // Logs the sender in over http and takes the qtoken out of the reply's data object, so the
        // message is sent as that member.
        String qtoken = new JSONObject(http(Urls.getLoginUrl(), "phone=" + fromPhone + "&password=" + PASSWORD))
                .getJSONObject("data").getString("qtoken");
        http(Urls.getSendMessageUrl(), "qtoken=" + qtoken + "&opponentId=" + toId + "&content=hi");
    }

    /** Main's own badge (the 我的 fragment has one with the same id). */
    private static TextView badge(MainActivity_ main) {
        return ((View) main.findViewById(R.id.tab_rg).getParent()).findViewById(R.id.unread_msg_count_tv);
    }

    private static Class<?> shownTab(MainActivity_ main) {
        // Returns the class of the first visible fragment, or null when none is visible, in which
        // case the caller's assertEquals fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /**
     * Keeps the order the DAO returned, so the expected strings in SU-6 depend on that query
     * order.
     */
    private static String names(List<Region> regions) {
        List<String> names = new ArrayList<>();
        for (Region region : regions) {
            names.add(region.getName());
        }
        return names.toString();
    }

    /** Taps a notification carrying the uri, through the handler the application gave the push SDK. */
    private MainActivity_ push(String uri) throws Exception {
        UMessage message = new UMessage();
        // The uri travels under the extra key "u" of the message.
        message.extra.put("u", uri);
        ((UmengNotificationClickHandler) field(PushAgent.getInstance(app), "notificationClickHandler")).dealWithCustomAction(app, message);
        // The handler is called directly on PushAgent's private field, as if the notification had
        // been tapped; Main must be what starts.
        return next(MainActivity_.class);
    }

    /**
     * getDeclaredField searches only the owner's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Passing null as the owner reads a static field; the checked exception is wrapped, so this
     * can be called inside a waitUntil lambda.
     */
    private static Object field(Object owner, Field field) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
