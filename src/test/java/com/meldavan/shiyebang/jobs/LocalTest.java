/*
 * Drives the Local tab of the main screen under Robolectric and checks every screen it leads to:
 * the city park list, the banner carousel, the region tree, and the overview, environment, project
 * and contacts pages. Each test opens Main and reaches the tab through local, which taps the tab
 * button and waits until the park list has rows. From there, header, pager and pages dig into the
 * list's position-0 view and its carousel. Opened screens are picked up with next, and their
 * loaded pages are compared against API plus a path ending in a number.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static com.meldavan.shiyebang.jobs.ReadingTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.find.park.ParkDetailActivity_;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.activity.local.LocalContactsDetailActivity_;
import com.meldavan.shiyebang.activity.local.LocalProjectActivity_;
import com.meldavan.shiyebang.activity.local.RegionTreeActivity_;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.base.SimpleDetailActivity_;
import com.meldavan.shiyebang.entity.Banner;
import com.meldavan.shiyebang.fragment.main.LocalFragment;
import com.meldavan.shiyebang.fragment.main.LocalFragment_;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Local tab: city page, region tree, local projects and pages, and its banner carousel (LC-*, RN-8, RN-9). */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    /**
     * Prefix of every expected page URL. After a city switch the number in the path follows the
     * saved city id, as with 1274 below.
     */
    private static final String API = "http://api.portal.example/static/html/";

    @Before
    public void setUp() throws Exception {
        // Order matters: login follows start, so every test opens Main as a signed-in member.
        start();
        loginAsMember();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test even when it fails, so every start is paired with one
        // stop.
        stop();
    }

    /** LC-1: the 本地 tab of Main shows the selected city, its parks under the banner and four shortcuts; a park opens. */
    @Test
    public void localTabShowsCityParksAndShortcuts() {
        MainActivity_ main = main(null);
        assertEquals("本地", text(main, R.id.local_btn));
        View local = local(main);
        // The fragment Main displays must be the generated LocalFragment_ subclass, proving the 本地
        // button selected this tab and not another.
        assertTrue(shown(main) instanceof LocalFragment_);
        assertEquals("本地", ((TextView) local.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("厦门市", ((TextView) local.findViewById(R.id.region_tv)).getText().toString());
        assertEquals(Arrays.asList("厦门火炬高新区", "厦门软件园", "海沧临港产业园"), rows(list(local), R.id.title_tv));
        View header = header(local);
        assertEquals(Arrays.asList("本地概况", "本地项目", "投资环境", "联系我们"), Arrays.asList(
                text(header, R.id.situation_tv), text(header, R.id.project_tv), text(header, R.id.investment_tv), text(header, R.id.contact_tv)));

        // tapRow index 2 yields the page ending park/2.html.
        tapRow(list(local), 2);
        assertEquals(API + "park/2.html", loadedUrl(next(ParkDetailActivity_.class)));
    }

    /** RN-8: the carousel shows the city's banners with one dot a page; offline it shows the bundled ones, and tapping the error view retries. */
    @Test
    public void carouselShowsBannersAndFallsBackOffline() {
        // The returned port string is written back into http.proxyPort before the retry. Until
        // then the tab's requests fail and its error view appears.
        String port = offline();
        MainActivity_ main = main(null);
        click(main.findViewById(R.id.local_btn));
        View local = shown(main).getView();
        View error = local.findViewById(R.id.error_view);
        waitUntil(error::isShown);
        // Looked up through the error view's parent: offline, the carousel holding the bundled
        // banners is a sibling of the error view.
        ViewGroup bundled = ((View) error.getParent()).findViewById(R.id.convenient_banner);
        waitUntil(() -> pages(bundled) == 2);
        // Child 0 of the carousel is the ViewPager used by pager, and child 1 is the dot strip.
        // Two pages give two dots, with only the first drawn from the selected indicator.
        ViewGroup dots = (ViewGroup) bundled.getChildAt(1);
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.banner_indicator_selected_img, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.banner_indicator_normal_img, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());

        // Restoring the proxy port lets the retry triggered by tapping the error view reach the
        // server.
        System.setProperty("http.proxyPort", port);
        click(error);
        // Three park rows mean the retry reloaded the city's data; the error view must then be
        // hidden.
        waitUntil(() -> rows(list(local), R.id.title_tv).size() == 3);
        assertFalse(error.isShown());
        // After the retry the header's own carousel, not the bundled one, must hold the city's two
        // banners.
        waitUntil(() -> pages(header(local).findViewById(R.id.convenient_banner)) == 2);
    }

    /** RN-9: a web banner opens its page in the in-app browser, titled with its name. */
    @Test
    public void bannerOpensItsPage() {
        ViewGroup banner = header(local(main(null))).findViewById(R.id.convenient_banner);
        waitUntil(() -> pages(banner) == 2);
        // Page 0 is a web banner, so the tap starts the in-app browser with the banner's name as
        // title.
        tapBanner(banner, 0);
        WebViewActivity_ web = next(WebViewActivity_.class);
        assertEquals("厦门本地概况", text(web, R.id.title_tv));
        // This activity's web view id is webView, while the detail pages below use web_view.
        assertEquals(API + "local/1269.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        tapBanner(banner, 1);
        web = next(WebViewActivity_.class);
        assertEquals("厦门投资环境", text(web, R.id.title_tv));
        assertEquals(API + "environment/1269.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A self banner whose link lacks the merchant/ prefix and is short is taken in place, without a crash. */
    @Test
    @SuppressWarnings("unchecked")
    public void selfBannerWithoutPrefixStaysInPlace() throws Exception {
        MainActivity_ main = main(null);
        ViewGroup banner = header(local(main)).findViewById(R.id.convenient_banner);
        waitUntil(() -> pages(banner) == 2);
        // Runs before the reflection, so the field is read only after the carousel has filled.
        settle();
        // bannerList is private and declared on LocalFragment, the superclass of the shown
        // LocalFragment_. getDeclaredField sees only fields of the exact class it is called on.
        Field banners = LocalFragment.class.getDeclaredField("bannerList");
        banners.setAccessible(true);
        // The list element is changed in place, so the tap below acts on the new action and url
        // without a reload.
        Banner self = ((List<Banner>) banners.get(shown(main))).get(0);
        self.setAction("self");
        self.setUrl("park?id=3");
        tapBanner(banner, 0);
        // No activity was started, so the tap was absorbed in place; a crash during the tap would
        // already have failed the test.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** LC-2: choosing 福州市 on the region tree saves it, and the Local page shows its name, banners and parks. */
    @Test
    public void switchingCityShowsItsNameBannersAndParks() {
        View local = local(main(null));
        RegionTreeActivity_ tree = tree(local);
        ListView regions = tree.findViewById(R.id.region_lv);
        // Row 0 unfolds 福建省. Its cities are listed directly after it, so row 2 becomes 福州市, the
        // second of them.
        tapRow(regions, 0);
        tapRow(regions, 2);
        // Picking a city finishes the tree and saves the city's name, id and parent province id.
        assertTrue(tree.isFinishing());
        assertEquals("福州市", config().selectedCity().get());
        assertEquals(1274, config().selectedCityId().get().intValue());
        assertEquals(1268, config().selectedCityParentId().get().intValue());

        assertEquals("福州市", ((TextView) local.findViewById(R.id.region_tv)).getText().toString());
        // Exact equality waits until the old city's three parks are replaced by the new city's
        // single park.
        waitUntil(() -> rows(list(local), R.id.title_tv).equals(Arrays.asList("福州高新区")));
        ViewGroup banner = header(local).findViewById(R.id.convenient_banner);
        waitUntil(() -> pages(banner) == 1);
        tapBanner(banner, 0);
        assertEquals(API + "local/1274.html", shadowOf((WebView) next(WebViewActivity_.class).findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Region tree: opened provinces at the root; a province row unfolds its opened cities and folds them again; the current city is marked. */
    @Test
    public void regionTreeFoldsAndUnfolds() {
        RegionTreeActivity_ tree = tree(local(main(null)));
        assertEquals("选择城市", text(tree, R.id.title_tv));
        assertEquals("厦门市", text(tree, R.id.selected_city_tv));
        ListView regions = tree.findViewById(R.id.region_lv);
        // At the root only provinces are listed.
        assertEquals(Arrays.asList("福建省", "广东省"), rows(regions, R.id.name_tv));
        tapRow(regions, 1);
        // Unfolding 广东省 appends its one opened city right after it.
        assertEquals(Arrays.asList("福建省", "广东省", "深圳市"), rows(regions, R.id.name_tv));
        tapRow(regions, 0);
        // Unfolding 福建省 inserts its three cities between it and 广东省, which stays unfolded.
        assertEquals(Arrays.asList("福建省", "厦门市", "福州市", "泉州市", "广东省", "深圳市"), rows(regions, R.id.name_tv));
        for (int i = 0; i < 6; i++) {
            // A fresh row is built for each position. Only row 1, 厦门市 (the current city), shows
            // the indicator.
            View indicator = regions.getAdapter().getView(i, null, regions).findViewById(R.id.indicator_img);
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, indicator.getVisibility());
        }
        // Tapping an unfolded province folds it back; tapping provinces never finishes the tree.
        tapRow(regions, 0);
        assertEquals(Arrays.asList("福建省", "广东省", "深圳市"), rows(regions, R.id.name_tv));
        assertFalse(tree.isFinishing());
    }

    /** LC-3: 本地概况 opens the city's overview page, with no 收藏 in its share window. */
    @Test
    public void situationOpensCityOverview() {
        click(header(local(main(null))).findViewById(R.id.situation_tv));
        SimpleDetailActivity_ page = next(SimpleDetailActivity_.class);
        assertEquals("本地概况", text(page, R.id.title_tv));
        assertEquals(API + "local/1269.html", loadedUrl(page));
        // The share window opened on this page must not offer 收藏.
        assertFalse(share(page, null).contains("收藏"));
    }

    /** LC-4: 投资环境 opens the city's investment environment page with scripts on and the saved text size. */
    @Test
    public void investmentOpensCityEnvironment() {
        click(header(local(main(null))).findViewById(R.id.investment_tv));
        SimpleDetailActivity_ page = next(SimpleDetailActivity_.class);
        assertEquals("投资环境", text(page, R.id.title_tv));
        assertEquals(API + "environment/1269.html", loadedUrl(page));
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // Text zoom must equal the saved htmlTextSize, read from the same config.
        assertEquals(config().htmlTextSize().get().intValue(), web.getSettings().getTextZoom());
    }

    /** LC-5: 本地项目 lists the city's approved projects newest first with the new-since count; a row opens the project. */
    @Test
    public void localProjectsListCityProjects() {
        click(header(local(main(null))).findViewById(R.id.project_tv));
        LocalProjectActivity_ projects = next(LocalProjectActivity_.class);
        assertEquals("本地项目", text(projects, R.id.title_tv));
        ListView list = projects.findViewById(R.id.listView);
        // The order is only checked once all three rows have arrived.
        waitUntil(() -> rows(list, R.id.name_tv).size() == 3);
        assertEquals(Arrays.asList("厦门软件园三期配套项目", "集美新城综合管廊PPP项目", "海沧港区冷链物流园"), rows(list, R.id.name_tv));
        // The update count can arrive after the rows, so it gets its own wait.
        waitUntil(() -> "发现1条更新".equals(text(projects, R.id.added_count_tv)));
        tapRow(list, 1);
        assertEquals(API + "project/2.html", loadedUrl(next(ProjectDetailActivity_.class)));
    }

    /** LC-6: 联系我们 opens the city's contacts page; its tel: link opens the dialer, any other link is kept in place. */
    @Test
    public void contactsPageDialsItsNumber() {
        click(header(local(main(null))).findViewById(R.id.contact_tv));
        LocalContactsDetailActivity_ page = next(LocalContactsDetailActivity_.class);
        assertEquals("联系我们", text(page, R.id.title_tv));
        assertEquals(API + "contact/1269.html", loadedUrl(page));
        WebView web = page.findViewById(R.id.web_view);
        // The client is called directly, as the WebView would call it when a link is followed.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the WebView does not load tel: itself; a dial intent carrying the same number
        // is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:0592-5550000"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0592-5550000", dial.getDataString());
        // A non-tel link also returns true but starts nothing, and the page stays on the contacts
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(web, API + "local/1269.html"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(API + "contact/1269.html", loadedUrl(page));
    }

    /** Taps Main's 本地 tab and waits for the city's parks. */
    private static View local(MainActivity_ main) {
        click(main.findViewById(R.id.local_btn));
        View local = shown(main).getView();
        // Waiting for at least one park row gives callers a populated list and header.
        waitUntil(() -> rows(list(local), R.id.title_tv).size() > 0);
        return local;
    }

    /** Taps the Local title, which opens the region tree. */
    private static RegionTreeActivity_ tree(View local) {
        click(local.findViewById(R.id.title_tv));
        return next(RegionTreeActivity_.class);
    }

    private static View header(View local) {
        // Position 0 of the park list is taken as the header holding the shortcuts and carousel.
        // Tests wait on the returned view changing, so it is used as the live header, not a copy.
        return list(local).getAdapter().getView(0, null, list(local));
    }

    private static ViewPager pager(ViewGroup banner) {
        // The carousel keeps its ViewPager as child 0 and its dot strip as child 1.
        return (ViewPager) banner.getChildAt(0);
    }

    private static int pages(ViewGroup banner) {
        // Returns 0 until an adapter is set, so waitUntil can poll before the banners load instead
        // of failing.
        return pager(banner).getAdapter() == null ? 0 : pager(banner).getAdapter().getCount();
    }

    /** Taps page i of a banner carousel. */
    private static void tapBanner(ViewGroup banner, int i) {
        // instantiateItem asks the pager's adapter for page i's view, so a page can be tapped even
        // when it is not the one showing.
        click((View) pager(banner).getAdapter().instantiateItem(pager(banner), i));
    }
}
