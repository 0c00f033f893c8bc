/*
 * Opens the URL extra in a WebView with JavaScript and DOM storage on, and uses the title extra
 * for both the window and the title bar. A custom client keeps link navigation inside the view and
 * shows a progress dialog from each page start until that page finishes.
 */
package com.meldavan.shiyebang.activity.web;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends MerchantActivity {
    @Extra
    protected String url;

    @Extra
    protected String title;

    @ViewById(R.id.webView)
    protected WebView webView;

    @Override
    protected void initView() {
        // Must be set before loading, so that the first page already triggers the progress
        // callbacks.
        webView.setWebViewClient(new MerchantWebViewClient());

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
    }

    @Override
    protected void initData() {
        webView.loadUrl(url);
        setTitle(title);
        titleTv.setText(title);
    }

    /**
     * AndroidAnnotations runs this on the UI thread, so the client's callbacks can show the dialog
     * through it.
     */
    @UiThread
    protected void showProgress() {
        showAsyncProgressDialog();
    }

    @UiThread
    protected void hideProgress() {
        hideProcessingIndicator();
    }

    private class MerchantWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same view and returns true, so navigation stays in the app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
           // Runs for every page start, including ones reached by following links.
           showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();
        }
    }
}
