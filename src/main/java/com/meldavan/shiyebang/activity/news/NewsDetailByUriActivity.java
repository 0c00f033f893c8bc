/*
 * News detail for a News that holds only a URL. When the web view reports the page title, the
 * title is written into news, the share content is rebuilt, and the share service is replaced. The
 * favorite option is hidden.
 */
package com.meldavan.shiyebang.activity.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.service.share.ShareServiceImpl;

import org.androidannotations.annotations.EActivity;

/**
 * 时业邦资讯详情页面
 * 只有资讯URL，但不包含资讯的其它信息，如标题、封面等
 */
@EActivity(R.layout.activity_base_detail)
public class NewsDetailByUriActivity extends NewsDetailActivity {

    private WebChromeClient getTitleClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            shareTitle = title;
            // initShareContent reads the title back from news, so news has to be updated before
            // the rebuild.
            news.setTitle(title);
            // 重新设置分享内容
            initShareContent();
            // The existing service was built with the old values, so a new one is created with the
            // rebuilt fields.
            shareService = new ShareServiceImpl(NewsDetailByUriActivity.this, shareTitle,
                    shareContent, shareImgResId, shareImgUrl, shareTargetUrl);
        }
    };

    @Override
    protected void initView() {
        // super.initView installs the WebViewClient and the image bridge. The chrome client set
        // afterwards only adds title capture.
        super.initView();
        // 拦截链接标题
        webView.setWebChromeClient(getTitleClient);
    }

    @Override
    protected boolean isFavoritePlatformShow() {
        return false;
    }
}
