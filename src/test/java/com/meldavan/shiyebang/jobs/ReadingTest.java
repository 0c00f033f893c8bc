/*
 * Checks the recommendation feed, its paging and update count, the news detail pages, favourites
 * and pushed links under Robolectric against StubServer, with a member logged in. Tests open
 * MainActivity_ through main(), take the visible tab fragment with shown(), and read rows by
 * drawing each adapter position. Backend failure is simulated by pointing http.proxyPort at a
 * closed port through offline(), and a missing network by clearing the active NetworkInfo. Each
 * test restores the saved value partway through, so the rest of the test runs online.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.find.conference.ConferenceDetailActivity_;
import com.meldavan.shiyebang.activity.find.investment.InvestmentDetailActivity_;
import com.meldavan.shiyebang.activity.find.park.ParkDetailActivity_;
import com.meldavan.shiyebang.activity.find.project.ProjectDetailActivity_;
import com.meldavan.shiyebang.activity.login.MerchantLoginActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailByUriActivity_;
import com.meldavan.shiyebang.base.BaseSwipeRefreshFragment;
import com.meldavan.shiyebang.entity.BaseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Recommendation feed, news pages and banners (RN-*); the banner jobs RN-8/RN-9 live on the Local tab (LocalTest). */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Prefix shared by the static detail pages that the news, project, park and investment rows
     * load.
     */
    private static final String API = "http://api.portal.example/static/html/";

    @Before
    public void setUp() throws Exception {
        // Logs in before any test builds Main, so every screen starts with a session.
        start();
        loginAsMember();
    }

    @After
    public void tearDown() {
        stop();
    }

    /** RN-1: with the backend unreachable the feed shows the error view; a pull then lists the newest items first. */
    @Test
    public void feedListsNewestFirstAndRecoversByPull() {
        // offline() returns the real port, which is restored before the pull.
        String port = offline();
        MainActivity_ main = main(null);
        View reco = shown(main).getView();
        // On failure the swipe layout is hidden and tip_info is shown in its place.
        waitUntil(() -> reco.findViewById(R.id.swiperefreshlayout).getVisibility() == View.GONE);
        assertTrue(reco.findViewById(R.id.tip_info).isShown());

        // The real port is restored before onRefresh, so the pull reaches the server and fills the
        // first 20 rows.
        System.setProperty("http.proxyPort", port);
        ((BaseSwipeRefreshFragment<?>) shown(main)).onRefresh();
        waitUntil(() -> rows(list(reco), R.id.title_tv).size() == 20);
        assertEquals(Arrays.asList("厦门出台软件产业扶持新政", "厦门软件园三期配套项目", "厦门国际投资贸易洽谈会", "厦门火炬高新区",
                "寻求半导体封装项目"), rows(list(reco), R.id.title_tv).subList(0, 5));
        assertFalse(reco.findViewById(R.id.tip_info).isShown());
    }

    /** Paging: 20 a page; the end of the list loads page 2, and a short page marks the list full. */
    @Test
    public void feedLoadsNextPageAtTheEnd() {
        MainActivity_ main = main(null);
        BaseSwipeRefreshFragment<?> reco = (BaseSwipeRefreshFragment<?>) shown(main);
        ListView list = list(reco.getView());
        waitUntil(() -> rows(list, R.id.title_tv).size() == 20);
        TextView footer = reco.getView().findViewById(R.id.listview_foot_more);
        // The footer still reads loading after page 1; settle() lets pending work finish before
        // scrolling.
        assertEquals("正在加载…", footer.getText().toString());
        settle();

        // Selecting the last position and then firing SCROLL_STATE_IDLE stands for reaching the
        // end and requests page 2. Page 2 returns 4 rows, fewer than 20, so the footer switches to
        // all loaded.
        list.setSelection(list.getCount() - 1);
        idle();
        reco.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(list, R.id.title_tv).size() == 24);
        assertEquals("福州智能制造峰会", rows(list, R.id.title_tv).get(23));
        assertEquals("已加载全部", footer.getText().toString());

        // A further end-of-list event on a full list requests nothing, so the count stays 24.
        reco.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
        assertEquals(24, rows(list, R.id.title_tv).size());
    }

    /** A page 2 that failed comes at the next end of the list; a tap on the footer then adds no page twice. */
    @Test
    public void failedPageIsAskedAgainAndFooterAddsNoPageTwice() {
        BaseSwipeRefreshFragment<?> reco = (BaseSwipeRefreshFragment<?>) shown(main(null));
        ListView list = list(reco.getView());
        waitUntil(() -> rows(list, R.id.title_tv).size() == 20);
        settle();
        // The test goes offline only after page 1 has settled, so the page-2 request is the one
        // that fails.
        String port = offline();
        list.setSelection(list.getCount() - 1);
        idle();
        reco.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        System.setProperty("http.proxyPort", port);
        // With the port restored, the next end-of-list event asks for page 2 again.
        reco.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(list, R.id.title_tv).size() == 24);

        // Tapping the footer of a full list must not add page 2 a second time.
        click(list.getAdapter().getView(list.getCount() - 1, null, list));
        settle();
        assertEquals(24, rows(list, R.id.title_tv).size());
    }

    /** 发现N条更新: page 1 counts the items that are new since the member last looked. */
    @Test
    public void addedCountShowsItemsNewSinceLastLook() {
        BaseSwipeRefreshFragment<?> reco = (BaseSwipeRefreshFragment<?>) shown(main(null));
        TextView added = reco.getView().findViewById(R.id.added_count_tv);
        waitUntil(() -> added.getVisibility() == View.VISIBLE);
        // The seeded data gives 4 items new since the member last looked.
        assertEquals("发现4条更新", added.getText().toString());

        // Approving publication "7" puts 湖里老厂房文创改造 at the top. After the refresh the count is 1,
        // measured from the earlier load.
        assertTrue(StubServer.reviewPublication("7", 2, null));
        reco.onRefresh();
        waitUntil(() -> "湖里老厂房文创改造".equals(rows(list(reco.getView()), R.id.title_tv).get(0)));
        waitUntil(() -> "发现1条更新".equals(added.getText().toString()));
    }

    /** RN-2: each kind of row opens its own detail page on that item's page. */
    @Test
    public void recommendedRowsOpenTheirDetailPages() {
        ListView list = list(shown(main(null)).getView());
        waitUntil(() -> rows(list, R.id.title_tv).size() == 20);
        // Rows 0 to 4 hold one item of each kind in feed order. The conference row loads from a
        // different host than the static prefix.
        tapRow(list, 0);
        assertEquals(API + "news/1.html", loadedUrl(next(NewsDetailActivity_.class)));
        tapRow(list, 1);
        assertEquals(API + "project/1.html", loadedUrl(next(ProjectDetailActivity_.class)));
        tapRow(list, 2);
        assertEquals("http://m.portal.example/conference/detail/1.html", loadedUrl(next(ConferenceDetailActivity_.class)));
        tapRow(list, 3);
        assertEquals(API + "park/1.html", loadedUrl(next(ParkDetailActivity_.class)));
        tapRow(list, 4);
        assertEquals(API + "investment/9.html", loadedUrl(next(InvestmentDetailActivity_.class)));
    }

    /** A recycled three-cover news row bound to news with two covers shows only those two. */
    @Test
    public void recycledNewsRowShowsOnlyItsCovers() {
        ListView list = list(shown(main(null)).getView());
        settle();
        // The news row is drawn with three covers, its item is then cut to two, and it is redrawn
        // into the same view. Cover 2 must be hidden rather than left over from the earlier bind.
        int at = rowOf(list, "福建自贸区新增注册企业超万家");
        View former = row(list, at);
        BaseInfo news = (BaseInfo) list.getItemAtPosition(at);
        news.setCoverList(news.getCoverList().subList(0, 2));
        ViewGroup covers = list.getAdapter().getView(at, former, list).findViewById(R.id.cover_ll);
        assertEquals(View.VISIBLE, covers.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, covers.getChildAt(2).getVisibility());
    }

    /** RN-3: a news row opens its article; with no network the page says so and shows the error view until refreshed. */
    @Test
    public void newsDetailLoadsArticleOrShowsNetError() {
        ListView list = list(shown(main(null)).getView());
        waitUntil(() -> rows(list, R.id.title_tv).size() == 20);
        // The active network is saved so it can be restored before the refresh.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Row 5 is a news item whose page is news/2.
        tapRow(list, 5);
        NewsDetailActivity_ news = next(NewsDetailActivity_.class);
        toastIs("网络不可用，请检查网络设置");
        assertTrue(news.findViewById(R.id.net_error_view).isShown());
        assertFalse(news.findViewById(R.id.web_view).isShown());

        shadowOf(cm).setActiveNetworkInfo(network);
        click(news.findViewById(R.id.refresh));
        assertEquals("资讯详情", text(news, R.id.title_tv));
        assertEquals(API + "news/2.html", loadedUrl(news));
        WebView web = news.findViewById(R.id.web_view);
        assertTrue(web.isShown());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // After the refresh, the page's WebView has JavaScript enabled and a text zoom equal to
        // the configured html text size.
        assertEquals(config().htmlTextSize().get().intValue(), web.getSettings().getTextZoom());
    }

    /** RN-4: 收藏 adds the article, reopening it offers 取消收藏, which removes it; a stale session goes to login. */
    @Test
    public void newsFavouriteAddsAndRemoves() {
        ListView list = list(shown(main(null)).getView());
        waitUntil(() -> rows(list, R.id.title_tv).size() == 20);
        tapRow(list, 0);
        // Passing a platform name taps it; 收藏 adds this article to the favourites.
        share(next(NewsDetailActivity_.class), "收藏");
        toastIs("收藏成功");

        tapRow(list, 0);
        NewsDetailActivity_ again = next(NewsDetailActivity_.class);
        // The favourite state arrives asynchronously, so the test polls until the window offers
        // 取消收藏.
        waitUntil(() -> share(again, null).contains("取消收藏"));
        share(again, "取消收藏");
        toastIs("已取消收藏");
        assertTrue(share(again, null).contains("收藏"));

        // An invalid qToken makes the server reject the next favourite. The app then shows the
        // expiry toast, opens MerchantLoginActivity_ and clears the login flag.
        config().edit().qToken().put("stale").apply();
        share(again, "收藏");
        toastIs("登录已过期，请重新登录");
        next(MerchantLoginActivity_.class);
        assertFalse(config().isLogin().get());
    }

    /** RN-5: a pushed web link opens as a news page known only by its URL, without 收藏; an unknown link opens nothing. */
    @Test
    public void pushedLinkOpensNewsByUri() {
        // A pushed static news link opens NewsDetailByUriActivity_, whose share window has copy
        // link but no favourite.
        main(API + "news/3.html");
        NewsDetailByUriActivity_ news = next(NewsDetailByUriActivity_.class);
        assertEquals(API + "news/3.html", loadedUrl(news));
        assertFalse(share(news, null).contains("收藏"));
        assertTrue(share(news, null).contains("复制链接"));

        // A push value that matches no known page starts nothing; idle() first lets any start
        // happen before the check.
        main("merchant/unknown");
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- helpers shared with LocalTest

    /** Opens Main as the launcher does (with a push link when given). */
    static MainActivity_ main(String pushUri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class);
        if (pushUri != null) {
            // The push link travels in the extra "u", the same way the launcher passes it.
            intent.putExtra("u", pushUri);
        }
        return Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
    }

    /** The tab fragment Main shows. */
    static Fragment shown(MainActivity_ main) {
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment that is not hidden counts as the shown tab; if every fragment is
            // hidden, the method throws.
            if (!f.isHidden()) return f;
        }
        throw new AssertionError("no tab shown");
    }

    static ListView list(View root) {
        return root.findViewById(R.id.listView);
    }

    /** The text of view textId in each row the list's adapter draws (header and footer have none). */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Returns an empty list while there is no adapter yet, so waitUntil can keep polling until
        // rows arrive.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView tv = list.getAdapter().getView(i, null, list).findViewById(textId);
            if (tv != null) texts.add(tv.getText().toString());
        }
        return texts;
    }

    static String loadedUrl(Activity detail) {
        // The URL of the last load on the page's WebView, as recorded by Robolectric's shadow.
        return shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Points the app's proxy at a closed port, as when the backend cannot be reached; returns the real port. */
    static String offline() {
        // Returns the previous value so the caller can put it back with System.setProperty.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        return port;
    }

    static void toastIs(String text) {
        // Polls instead of reading once, since the toast may follow a server answer.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a detail page's share window and returns its platforms, tapping the one named tap. */
    static List<String> share(Activity detail, String tap) {
        // The share window is opened on every call, and the latest popup is taken to be that
        // window.
        click(detail.findViewById(R.id.share));
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_platform_gv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.platform_name_value)).getText().toString());
            // The tap happens during the listing, so every platform is still collected; a null tap
            // taps nothing.
            if (names.get(i).equals(tap)) click(cell.findViewById(R.id.platform_group));
        }
        return names;
    }
}
