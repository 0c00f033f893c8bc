/*
 * Drives the app's "more" screens end to end under Robolectric, always starting from the logged-in
 * user tab captured in setUp. Navigation helpers chain: settings() opens the settings screen from
 * the tab, about() goes one step further, and conferencePage() first registers an application over
 * HTTP and then opens the detail page from the applied list. Each test then checks toasts, started
 * or broadcast intents, saved config values, files and views. started() and visitContacts() poll
 * with waitUntil because the app's work finishes asynchronously. Phones answers the contacts query
 * with a fixed set of numbers for the contacts test.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.find.conference.ConferenceDetailActivity_;
import com.meldavan.shiyebang.activity.member.MyConferenceApplicationActivity_;
import com.meldavan.shiyebang.activity.more.AboutUsActivity_;
import com.meldavan.shiyebang.activity.more.AttentionWeChatActivity_;
import com.meldavan.shiyebang.activity.more.ContactsActivity_;
import com.meldavan.shiyebang.activity.more.FeedbackActivity_;
import com.meldavan.shiyebang.activity.more.SettingActivity;
import com.meldavan.shiyebang.activity.more.SettingActivity_;
import com.meldavan.shiyebang.activity.more.ShareAppActivity_;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.dataBase.ContactDao;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** More jobs (MO-1..MO-14), each from Main's 我的 tab after logging in as 厦门招商 (member 1). */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Every navigation helper starts from this view, so it must be set in setUp before any test or
     * helper runs.
     */
    private View tab;

    @Before
    public void setUp() throws Exception {
        // start() runs first, the login comes next, and the tab is read last, so every test begins
        // from the logged-in member's tab.
        start();
        loginAsMember();
        tab = userTab();
    }

    @After
    public void tearDown() {
        // Paired with start() in setUp, so each test begins without screens or state left over
        // from the previous one.
        stop();
    }

    /** MO-1: settings show the cache size and whether push is on. */
    @Test
    public void openSettings() {
        SettingActivity_ settings = settings();
        // The pattern needs digits on both sides of the dot and a trailing M: "0.0M" or "12.34M"
        // match, but "0M" or "1.5 M" do not.
        assertTrue(text(settings, R.id.cache_size_tv).matches("\\d+\\.\\d+M"));
        // The switch starts checked, which turnPushOffAndOn relies on: its first click must turn
        // push off.
        assertTrue(((ToggleButton) settings.findViewById(R.id.push_btn)).isChecked());
    }

    /** MO-2: the cached files are counted, then deleted, and the size goes to 0. */
    @Test
    public void clearTheCache() throws Exception {
        // SettingActivity takes its folder when its class loads; a fresh process would take this run's.
        File cache = new File(Environment.getExternalStorageDirectory() + "/Android/com/selvovex/android/cache");
        // The field is static, so set takes null as the target; this must run before settings()
        // opens the screen, or the screen would measure a different folder.
        Field folder = SettingActivity.class.getDeclaredField("merchantCacheFileFolder");
        folder.setAccessible(true);
        folder.set(null, cache.getPath());
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page"))) {
            // Writes 1024 × 1024 = 1,048,576 zero bytes, enough that the shown size cannot round
            // down to "0.0M".
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity_ settings = settings();
        assertNotEquals("0.0M", text(settings, R.id.cache_size_tv));
        settle(); // no page still loading writes its cache after the clearing
        click(settings.findViewById(R.id.clear_cache_group));
        assertEquals("缓存已清除", toast());
        assertEquals("0.0M", text(settings, R.id.cache_size_tv));
        // listFiles returns null for a missing directory, so this line also requires the clearing
        // to empty the folder rather than delete it.
        assertEquals(0, cache.listFiles().length);
    }

    /** MO-3: the push switch turns push off and on again, and remembers it. */
    @Test
    public void turnPushOffAndOn() {
        SettingActivity_ settings = settings();
        // The first click turns push off. The push agent and the saved config are both checked, so
        // the setting must be applied and also stored.
        click(settings.findViewById(R.id.push_btn));
        assertEquals("已关闭推送通知", toast());
        assertFalse(PushAgent.getInstance(settings).isEnabled());
        assertFalse(config().isPushEnable().get());
        click(settings.findViewById(R.id.push_btn));
        assertEquals("已开启推送通知", toast());
        assertTrue(PushAgent.getInstance(settings).isEnabled());
        assertTrue(config().isPushEnable().get());
    }

    /** MO-4: a version check asks the stand-in, and with no newer version says so. */
    @Test
    public void checkForANewVersion() {
        click(settings().findViewById(R.id.check_version_group));
        assertEquals("已是最新版本", toast());
    }

    /** MO-5: rating opens the app's page in the market. */
    @Test
    public void rateTheApp() {
        click(settings().findViewById(R.id.open_app_store_group));
        // Only the action and the data URI are checked, not the receiving class, because the
        // market page is outside the app.
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.meldavan.shiyebang", market.getDataString());
    }

    /** MO-6: About us shows the version. */
    @Test
    public void readAboutUs() {
        AboutUsActivity_ about = about();
        assertEquals("关于我们", text(about, R.id.title_tv));
        // endsWith lets any label before the version number pass.
        assertTrue(text(about, R.id.version_tv).endsWith("1.0.1"));
    }

    /** MO-7: a long press on the WeChat QR code saves it for the gallery. */
    @Test
    public void saveTheWeChatCode() {
        click(about().findViewById(R.id.wechat_ll));
        AttentionWeChatActivity_ wechat = next(AttentionWeChatActivity_.class);
        // performLongClick returns true only when a long-click listener consumed the press, so
        // this also proves a listener is attached.
        assertTrue(wechat.findViewById(R.id.content_img).performLongClick());
        assertEquals("已保存二维码图片", toast());
        File saved = new File(Constants.IMG_DIR_PATH, "wechat_2d_code_img.jpg");
        assertTrue(saved.length() > 0);
        // Takes the first recorded broadcast, which assumes nothing else was broadcast earlier in
        // this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    /** MO-8: empty feedback is refused; sent feedback clears the field and stays in the conversation. */
    @Test
    public void sendFeedback() throws Exception {
        click(settings().findViewById(R.id.feedback_group));
        FeedbackActivity_ feedback = next(FeedbackActivity_.class);
        // Submitting while the field is still empty must be refused before any real text is typed.
        click(feedback.findViewById(R.id.submit_btn));
        assertEquals("请先填写您对我们的建议", toast());
        type(feedback, R.id.feedback_et, "希望增加园区地图");
        click(feedback.findViewById(R.id.submit_btn));
        assertEquals("您的宝贵建议已成功提交", toast());
        assertEquals("", text(feedback, R.id.feedback_et));
        // replies is a private field, so it is read by reflection. The last element is checked, so
        // earlier replies in the same conversation don't affect the result.
        Field replies = Conversation.class.getDeclaredField("replies");
        replies.setAccessible(true);
        List<?> kept = (List<?>) replies.get(new FeedbackAgent(feedback).getDefaultConversation());
        assertEquals("希望增加园区地图", ((Reply) kept.get(kept.size() - 1)).content);
    }

    /** MO-9: the service number is put in the dialer. */
    @Test
    public void callCustomerService() {
        click(about().findViewById(R.id.tel_ll));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008008000", dial.getDataString());
    }

    /** MO-10: sharing the app to WeChat sends its title and download link (through the chooser here). */
    @Test
    public void shareTheApp() {
        click(tab.findViewById(R.id.share_app_btn));
        click(next(ShareAppActivity_.class).findViewById(R.id.wechat_tv));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message, so a mismatch shows the whole shared string.
        assertTrue(text, text.startsWith("实业邦。") && text.endsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.hequ.merchant"));
    }

    /**
     * MO-11: phone contacts that are members can be followed, the others invited by SMS; each is listed
     * once, and kept once, however often the list is opened.
     */
    @Test
    public void findContactsWhoUseTheApp() throws Exception {
        // With this provider registered for the contacts authority, the contacts screen reads the
        // fixed numbers in Phones.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Phones());
        ExpandableListView list = visitContacts();
        click(contact(list, 0, "海西投资").findViewById(R.id.action_tv));
        assertEquals("已关注", toast());
        // Checks on the server that the follow was recorded, not just that the toast appeared.
        assertTrue(http("http://m.portal.example/attention/isAttention.shtml",
                "memberId=2&qtoken=" + config().qToken().get()).contains("\"code\":200"));
        // Together with the visits before and after, the list is opened three times, which tests
        // that repeated visits add no duplicates.
        visitContacts();
        list = visitContacts();
        // Phones returns five numbers; the member's own number is left out, leaving two members in
        // group 0 and two others in group 1.
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        // Still two saved rows after three visits, so saving a visit replaces or skips rows rather
        // than appending them.
        assertEquals(2, new ContactDao(list.getContext()).query(2).size());
        assertEquals("已关注", text(contact(list, 0, "海西投资"), R.id.action_tv));

        // "+86 139-0000-9999" in the phone book must appear as "13900009999", and the SMS goes to
        // that bare number.
        click(contact(list, 1, "13900009999").findViewById(R.id.action_tv));
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900009999", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("http://a.app.qq.com/o/simple.jsp?pkgname=com.hequ.merchant"));
    }

    /** MO-12: a page's link is copied to the clipboard, and sent by SMS, from its share window. */
    @Test
    public void shareAContentPage() throws Exception {
        Activity page = conferencePage();
        String url = "http://m.portal.example/conference/detail/1.html";
        click(page.findViewById(R.id.share));
        share("复制链接");
        assertEquals("已复制到剪贴板", toast());
        assertEquals(url, ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(page.findViewById(R.id.share));
        share("短信");
        Intent sms = started();
        // No recipient follows "smsto:", so the user chooses who gets the message.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("厦门国际投资贸易洽谈会。"));
        assertTrue(sms.getStringExtra("sms_body").endsWith(url));
    }

    /** MO-13: the largest text size zooms the page, and the next page opens with it. */
    @Test
    public void changeTheTextSize() throws Exception {
        Activity page = conferencePage();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(100, web.getSettings().getTextZoom());
        click(page.findViewById(R.id.text_size_picker));
        View bar = popup().findViewById(R.id.gb_slide_bar);
        // Down then up, at x = width − 1 and y = 1, makes a tap just inside the bar's right edge,
        // which is the last stop.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) { // a tap on the last stop
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() - 1, 1, 0));
        }
        // The zoom moves from the default 100 to 130 and is also saved in config.
        assertEquals(130, web.getSettings().getTextZoom());
        assertEquals(130, (int) config().htmlTextSize().get());
        // A freshly opened detail page must read the saved 130 when it is created, not only the
        // page where the slider moved.
        WebView next = conferencePage().findViewById(R.id.web_view); // (the stand-in refuses a second application)
        assertEquals(130, next.getSettings().getTextZoom());
    }

    /** MO-14: the website opens in the in-app browser, and its links open there too. */
    @Test
    public void readAWebPage() {
        click(about().findViewById(R.id.web_ll));
        WebViewActivity_ browser = next(WebViewActivity_.class);
        WebView web = browser.findViewById(R.id.webView);
        assertEquals("实业邦", text(browser, R.id.title_tv));
        assertEquals("http://www.merchant-site.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Returning true means the client handled the link itself, and the following line checks
        // that it loaded the link in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.merchant-site.example/news.html"));
        assertEquals("http://www.merchant-site.example/news.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Each call clicks the tab again and waits for a new settings screen, so callers always get a
     * fresh activity.
     */
    private SettingActivity_ settings() {
        click(tab.findViewById(R.id.setting_btn));
        return next(SettingActivity_.class);
    }

    private AboutUsActivity_ about() {
        click(settings().findViewById(R.id.about_developer_group));
        return next(AboutUsActivity_.class);
    }

    /** The next screen the app asked Android for, by action rather than by class. */
    private static Intent started() {
        // A one-element array lets the lambda store a result, because lambdas can only capture
        // effectively final locals. getNextStartedActivity consumes the intent it returns, so
        // successive calls yield successive intents.
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The page of a conference I applied to, opened from 我的's list of applications. */
    private Activity conferencePage() throws Exception {
        // The application is registered first so that the applied list has a row to tap.
        http("http://m.portal.example/conference/addConferenceApply.shtml", "conferenceId=1&userName=陈明&phone=" + PHONE
                + "&qtoken=" + config().qToken().get());
        click(tab.findViewById(R.id.applied_btn));
        AdapterView<?> applied = next(MyConferenceApplicationActivity_.class).findViewById(R.id.listView);
        tapRow(applied, rowOf(applied, "厦门国际投资贸易洽谈会"));
        return next(ConferenceDetailActivity_.class);
    }

    /** Taps a platform in the share window. */
    private static void share(String platform) {
        AdapterView<?> grid = popup().findViewById(R.id.share_platform_gv);
        // Finds the grid position by its label, then clicks the platform_group view inside that
        // row.
        click(row(grid, rowOf(grid, platform)).findViewById(R.id.platform_group));
    }

    /** 我的 → 分享应用 → 短信: the contacts screen once the stand-in has answered and the list is saved. */
    private ExpandableListView visitContacts() {
        click(tab.findViewById(R.id.share_app_btn));
        click(next(ShareAppActivity_.class).findViewById(R.id.message_tv));
        ContactsActivity_ contacts = next(ContactsActivity_.class);
        // The loading dialog closing shows the data has arrived; saving may still be running after
        // that.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The cast assumes the background executor is a ThreadPoolExecutor. Both counts are
        // approximate, so the wait loops until they agree, meaning every queued save has finished
        // before ContactDao is read.
        ThreadPoolExecutor saving = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        waitUntil(() -> saving.getCompletedTaskCount() == saving.getTaskCount());
        return contacts.findViewById(R.id.contacts_expandable_listview);
    }

    /**
     * Each child view is built with a null convertView, so a new row view is inflated for every
     * child checked.
     */
    private static View contact(ExpandableListView list, int group, String name) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            View row = adapter.getChildView(group, i, false, null, list);
            if (find(row, name) != null) {
                return row;
            }
        }
        // Throwing AssertionError makes a missing contact fail the test with the name it looked
        // for.
        throw new AssertionError("no contact " + name);
    }

    /** The phone book: two members (one number written with spaces), two others, and my own number. */
    public static class Phones extends ContentProvider {
        /**
         * Returning true reports the provider as loaded, so queries reach it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection but every row carries one value, so a
            // projection of more than one column would make addRow throw.
            MatrixCursor phones = new MatrixCursor(projection);
            // The spaces and the +86 prefix test how the app normalises numbers. PHONE is the
            // logged-in member's own number, which the screen must leave out.
            for (String phone : new String[]{"13800000002", "138 0000 0003", "+86 139-0000-9999", "13900008888", PHONE}) {
                phones.addRow(new Object[]{phone});
            }
            return phones;
        }

        /**
         * The write operations change nothing and report a null type or Uri and zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
