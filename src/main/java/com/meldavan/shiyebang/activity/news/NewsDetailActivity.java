/*
 * Shows one news article in the base detail web view, driven by the News extra. That extra
 * supplies the share content, the favorite key and the comment-list URL. After every page load a
 * script is injected that makes a tap on any img call openImage through the "imageListener"
 * JavaScript bridge, which opens a full-screen image pager. Favorites are added or removed through
 * favoriteAction. On success the share window flips its favorite button, and a removal also posts
 * the news on EventBus with the tag "remove_favorite".
 */
package com.meldavan.shiyebang.activity.news;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.activity.comment.CommentListActivity_;
import com.meldavan.shiyebang.activity.web.WebImageViewPagerActivity_;
import com.meldavan.shiyebang.base.BaseDetailActivity;
import com.meldavan.shiyebang.entity.news.News;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.news.NewsFavoriteJsonResponseHandler;
import com.meldavan.shiyebang.util.ShareContentBuilder;
import com.umeng.analytics.MobclickAgent;

import common.MobClickConstants;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.simple.eventbus.EventBus;

/**
 * 时业邦资讯详情页面
 */
@EActivity(R.layout.activity_base_detail)
public class NewsDetailActivity extends BaseDetailActivity {

    /**
     * Must be present, because share content, the comment list and the favorite actions all
     * dereference it without a null check.
     */
    @Extra
    protected News news;        // 当前资讯信息

    /**
     * Hooks every image of the loaded page: a tap hands all image URLs, joined by spaces, and the
     * tapped index to openImage.
     */
    private static final String HOOK_IMAGES_SCRIPT = "javascript:(function(){var imgs=document.getElementsByTagName('img'),urls=[];"
            + "for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);"
            + "(function(n){imgs[n].onclick=function(){imageListener.openImage(urls.join(' '),n);};})(i);}})()";

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.comment_tv).setVisibility(View.VISIBLE);
        // The bridge name must match the identifier called in HOOK_IMAGES_SCRIPT. Only methods
        // marked @JavascriptInterface can be reached from the page.
        webView.addJavascriptInterface(this, "imageListener");
        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script is injected on every finished load, so pages reached by navigating
                // inside the web view get their images hooked too.
                view.loadUrl(HOOK_IMAGES_SCRIPT);
            }
        });
    }

    /**
     * 详情页面图片点击：全屏查看页面中的图片，从点中的一张开始
     */
    @JavascriptInterface
    public void openImage(String imageUrls, int index) {
        MobclickAgent.onEvent(this, MobClickConstants.NEWS_DETAIL_PIC_CLICK);
        // Splitting on a single space undoes the script's join. For example, "a.jpg b.jpg c.jpg"
        // with index 1 opens the pager on b.jpg.
        WebImageViewPagerActivity_.intent(this).imageUrls(imageUrls.split(" ")).page(index).start();
    }

    @Click(R.id.comment_tv)
    protected void openCommentListActivity() {
        // The comment list is keyed by the article URL, the same value used for the favorite key
        // and the share target.
        CommentListActivity_.intent(this).url(news.getUrl()).start();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.news_detail_activity_title);
    }

    @Override
    protected void initShareContent() {
        shareTitle = news.getTitle();
        shareContent = ShareContentBuilder.getNewsShareContent(news);
        shareImgResId = R.drawable.logo_rect_img;
        // The cover URL goes to the share service as a remote image, alongside the logo passed by
        // resource id.
        shareImgUrl = news.getCover();
        shareTargetUrl = news.getUrl();
    }

    @Override
    protected String getFavoriteUrl() {
        // removeFavorite passes this value, so a favorite is identified by the article URL and not
        // by the News object.
        return news.getUrl();
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return true;
    }

    @Override
    protected void addFavorite() {
        favoriteAction.addNews(news, new LoginCallBackListener<NewsFavoriteJsonResponseHandler>() {
            @Override
            public void onSuccess(NewsFavoriteJsonResponseHandler responseHandler) {
                makeToast(R.string.add_favorite_succeed);
                shareWindow.switchToRemoveFavorite();
            }
        });
    }

    @Override
    protected void removeFavorite() {
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler responseHandler) {
                makeToast(R.string.remove_favorite_succeed);
                // The whole News object is the event payload. Subscribers registered for
                // "remove_favorite" receive it before the share window switches back.
                EventBus.getDefault().post(news, "remove_favorite");
                shareWindow.switchToAddFavorite();
            }
        });
    }
}
