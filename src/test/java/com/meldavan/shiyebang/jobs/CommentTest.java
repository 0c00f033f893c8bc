/*
 * Tests a news page's comment list and its image viewer while logged in as a member. openNews
 * takes the first news item in Main's feed, openComments opens that page's comment screen, and
 * post types a comment, sends it, and waits for it to be listed. Rows are read through the adapter
 * as "nickname content" strings, so order and reply prefixes can be compared as text. The paging
 * test adds 25 comments straight to the server. It then drives loads through scroll-state
 * callbacks, with the proxy port changed by ReadingTest.offline for one failed page load and put
 * back afterwards.
 */
package com.meldavan.shiyebang.jobs;

import static com.meldavan.shiyebang.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.activity.MainActivity_;
import com.meldavan.shiyebang.activity.comment.CommentListActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailActivity;
import com.meldavan.shiyebang.activity.news.NewsDetailActivity_;
import com.meldavan.shiyebang.activity.web.WebImageViewPagerActivity_;
import com.meldavan.shiyebang.entity.BaseInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Comments on a news page and its full-screen image viewer (RN-6, RN-7, MO-15). */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() throws Exception {
        start();
        loginAsMember();
    }

    @After
    public void tearDown() {
        stop();
    }

    /** RN-6: two comments posted on a news page's comment screen are listed, newest first, when it is opened again. */
    @Test
    public void postTwoCommentsThenSeeThemListed() {
        NewsDetailActivity_ news = openNews();
        CommentListActivity_ comments = openComments(news);
        assertEquals("评论", text(comments, R.id.title_tv));
        post(comments, "第一条评论");
        post(comments, "第二条评论");

        // The screen is opened a second time from the same news page, so its rows come from the
        // server and not from the first screen's list.
        CommentListActivity_ again = openComments(news);
        waitUntil(() -> rows(again).size() == 2);
        // Newest first: the second comment posted is listed above the first.
        assertEquals(Arrays.asList("厦门招商 第二条评论", "厦门招商 第一条评论"), rows(again));
    }

    /** RN-7: an empty comment is refused before it is sent; 回复 makes the next comment a reply to that row's author, once. */
    @Test
    public void emptyCommentIsRefusedAndReplyQuotesTheAuthor() {
        CommentListActivity_ comments = openComments(openNews());
        // An empty input is refused with a toast before any request is sent.
        click(comments.findViewById(R.id.send_tv));
        assertEquals("请输入评论内容", toast());

        post(comments, "第一条评论");
        ListView list = comments.findViewById(R.id.listView);
        // Row 0 is the newest comment, written by this member. Its 回复 makes the next post display
        // as 回复 plus that author's nickname and a colon, before the content.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.reply_tv));
        post(comments, "同意");
        assertTrue(rows(comments).contains("厦门招商 回复厦门招商：同意"));
        // The third comment shows no reply prefix, so the reply target applies to one post only.
        post(comments, "第三条评论");
        assertTrue(rows(comments).contains("厦门招商 第三条评论"));
    }

    /** Comments come 20 a page: a page 2 that failed comes at the next end of the list; a tap on the footer adds no page twice. */
    @Test
    public void failedCommentPageIsAskedAgainAndFooterAddsNoPageTwice() throws Exception {
        NewsDetailActivity_ news = openNews();
        // The comment screen's url extra, URL-encoded, is the key under which the comments are
        // added. The 25 comments carry the contents "1" to "25" and the current token.
        String url = URLEncoder.encode(openComments(news).getIntent().getStringExtra("url"), "UTF-8");
        for (int i = 1; i <= 25; i++) {
            http("http://m.portal.example/comment/addComment.shtml", "qtoken=" + config().qToken().get() + "&url=" + url + "&content=" + i);
        }
        CommentListActivity_ comments = openComments(news);
        ListView list = comments.findViewById(R.id.listView);
        // The first page shows 20 rows, which leaves 5 for page 2.
        waitUntil(() -> rows(comments).size() == 20);
        settle();
        // offline returns a port, which is later written back as http.proxyPort. Between the two,
        // the page-2 load made at the end of the list fails.
        String port = ReadingTest.offline();
        list.setSelection(list.getCount() - 1);
        idle();
        // Selecting the last position and then reporting the idle scroll state is what asks for
        // the next page.
        comments.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // settle lets the failed request finish before the proxy port is restored.
        settle();
        System.setProperty("http.proxyPort", port);
        // A second idle state at the end asks for page 2 again. This time it succeeds, giving 20 +
        // 5 = 25 rows.
        comments.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(comments).size() == 25);

        // The last adapter position is the footer, since rows leaves footers out. Clicking it and
        // settling must not load page 2 again, so the count stays 25.
        click(list.getAdapter().getView(list.getCount() - 1, null, list));
        settle();
        assertEquals(25, rows(comments).size());
    }

    /** MO-15: the page's image hook reports a tap on the second of three images; the viewer opens there. */
    @Test
    public void pictureTapOpensViewerOnTappedImage() {
        NewsDetailActivity_ news = openNews();
        WebView webView = news.findViewById(R.id.web_view);
        // The WebView shadow loads no page, so onPageFinished is called by hand. The script it
        // loads, readable as the last loaded URL, must call the imageListener hook with the URLs
        // and an index.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("imageListener.openImage(urls.join(' '),n)"));

        ((NewsDetailActivity) shadowOf(webView).getJavascriptInterface("imageListener"))
                .openImage("http://api.portal.example/a.jpg http://api.portal.example/b.jpg http://api.portal.example/c.jpg", 1);
        WebImageViewPagerActivity_ viewer = next(WebImageViewPagerActivity_.class);
        // Index 1 of 3 reads as "2/3", so the counter is one-based while the pager item stays
        // zero-based.
        assertEquals("2/3", text(viewer, R.id.pageValue));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** Main's recommendation feed, then its first news row. */
    private static NewsDetailActivity_ openNews() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ListView feed = main.findViewById(R.id.listView);
        // The lambda cannot assign a local variable, so the found position is kept in a
        // one-element array. Each non-news item resets it to -1, and the loop stops at the first
        // BaseInfo of type 1.
        int[] row = {-1};
        waitUntil(() -> {
            for (int i = 0; i < feed.getCount() && row[0] < 0; i++) {
                Object item = feed.getItemAtPosition(i);
                row[0] = item instanceof BaseInfo && ((BaseInfo) item).getType() == 1 ? i : -1;
            }
            return row[0] >= 0;
        });
        // The click passes no row view, only the position and id.
        feed.performItemClick(null, row[0], row[0]);
        return next(NewsDetailActivity_.class);
    }

    private static CommentListActivity_ openComments(NewsDetailActivity_ news) {
        click(news.findViewById(R.id.comment_tv));
        return next(CommentListActivity_.class);
    }

    /** Types and sends a comment, then waits for the reloaded list to show it. */
    private static void post(CommentListActivity_ comments, String content) {
        type(comments, R.id.content_et, content);
        click(comments.findViewById(R.id.send_tv));
        // Matching on the end of the row lets a reply, whose content follows a 回复 prefix, still be
        // found.
        waitUntil(() -> rows(comments).stream().anyMatch(row -> row.endsWith(content)));
        assertEquals("", text(comments, R.id.content_et));
    }

    /** Each listed row as shown: the author's nickname, a space, the content. */
    private static List<String> rows(CommentListActivity_ comments) {
        ListView list = comments.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // Footer views are excluded so that a loading footer is not read as a comment row.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.nickname_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.content_tv)).getText());
        }
        return rows;
    }
}
