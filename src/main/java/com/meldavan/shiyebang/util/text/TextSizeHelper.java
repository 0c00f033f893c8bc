/*
 * Applies a web page's text zoom and keeps it in the app config. The static fields are shared by
 * every caller. Constructing a helper replaces both the config and the WebView that later changes
 * act on. A change is applied to that WebView, if one was given, and is always saved. Reads come
 * from the saved value, so a size chosen now applies to the pages made afterwards.
 */
package com.meldavan.shiyebang.util.text;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldavan.shiyebang.common.Config_;
import com.meldavan.shiyebang.util.AppManager;

/**
 * 网页字体大小: the size is a text zoom in percent (Constants.TEXT_SIZE_*), kept in
 * Config.htmlTextSize. Creating a helper makes its WebView the one later changes apply to.
 */
public class TextSizeHelper {

    /**
     * Shared by all instances and static calls; each new TextSizeHelper replaces it.
     */
    private static Config_ config;
    private static WebView webView;

    public TextSizeHelper(Context context, WebView webView) {
        TextSizeHelper.config = new Config_(context);
        TextSizeHelper.webView = webView;
    }

    /**
     * The zoom is a percentage of the default text size. For example, 100 leaves text as is and
     * 120 draws it 20% larger.
     */
    public static void changeTextSize(WebSettings webSettings, int textSize) {
        webSettings.setTextZoom(textSize);
    }

    /**
     * Applies the size to the current page and saves it for the pages opened later.
     */
    public static void changeAndSaveTextSize(int textSize) {
        // When no helper has been made yet, only the saved value changes.
        if (webView != null) {
            changeTextSize(webView.getSettings(), textSize);
        }
        getConfig().edit().htmlTextSize().put(textSize).apply();
    }

    public static int getTextSize() {
        return getConfig().htmlTextSize().get();
    }

    /**
     * The text size picker reads the size before the page has made its helper, so until then the
     * preferences are reached through the screen in front.
     */
    private static Config_ getConfig() {
        if (config == null) {
            config = new Config_(AppManager.getAppManager().currentActivity().getApplicationContext());
        }
        return config;
    }
}
