/*
 * Routes an incoming uri to a screen. Web links become an article opened by its url, and the app's
 * module links open the matching list screen. The banner helpers open a link either in the app's
 * own WebView page or through an outside app.
 */
package com.meldavan.shiyebang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meldavan.shiyebang.activity.find.conference.FindConferenceActivity_;
import com.meldavan.shiyebang.activity.find.friend.FindFriendActivity_;
import com.meldavan.shiyebang.activity.find.investment.FindInvestmentActivity_;
import com.meldavan.shiyebang.activity.find.park.FindParkActivity_;
import com.meldavan.shiyebang.activity.find.partner.FindPartnerActivity_;
import com.meldavan.shiyebang.activity.find.project.FindProjectActivity_;
import com.meldavan.shiyebang.activity.news.NewsDetailByUriActivity_;
import com.meldavan.shiyebang.activity.web.WebViewActivity_;
import com.meldavan.shiyebang.entity.Banner;
import com.meldavan.shiyebang.entity.news.News;

/**
 * 打开推送和 banner 中的链接
 */
public class UriHelper {

    /**
     * A web link (http/https) is an article and opens in the news page that knows only its url. A
     * link of the app's own form ".../merchant/{module}", as banner "self" links are, opens that
     * module's list: project, investment, park, conference, partner or friend. Anything else is
     * ignored.
     */
    public static void parsePushUri(Context context, String uri) {
        // The scheme test ignores case, so HTTPS counts as a web link. A web link is never checked
        // for merchant/, even if it contains it.
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            News news = new News();
            news.setUrl(uri);
            NewsDetailByUriActivity_.intent(context).news(news).start();
            return;
        }
        // lastIndexOf takes the final merchant/ segment, e.g. "a/merchant/x/merchant/park" gives
        // park.
        int moduleStart = uri.lastIndexOf("merchant/");
        if (moduleStart < 0) {
            LogHelper.e("unknown push uri: " + uri);
            return;
        }
        String module = uri.substring(moduleStart + "merchant/".length());
        // The query is cut off, e.g. "merchant/park?from=push" gives park. A fragment or a
        // trailing slash is kept, so "project/" falls to the default branch.
        if (module.contains("?")) {
            module = module.substring(0, module.indexOf("?"));
        }
        // Matching is case-sensitive, so "Park" opens nothing.
        switch (module) {
            case "project":
                FindProjectActivity_.intent(context).start();
                break;
            case "investment":
                FindInvestmentActivity_.intent(context).start();
                break;
            case "park":
                FindParkActivity_.intent(context).start();
                break;
            case "conference":
                FindConferenceActivity_.intent(context).start();
                break;
            case "partner":
                FindPartnerActivity_.intent(context).start();
                break;
            case "friend":
                FindFriendActivity_.intent(context).start();
                break;
            default:
                LogHelper.e("unknown push module: " + module);
                break;
        }
    }

    /**
     * 在应用内的网页中打开 banner, titled with the banner's name.
     */
    public static void openBannerByWebView(Activity activity, Banner banner) {
        // The banner's url and title are passed through unchanged.
        WebViewActivity_.intent(activity).url(banner.getUrl()).title(banner.getTitle()).start();
    }

    /**
     * 用系统浏览器打开
     */
    public static void openUrlByBrowser(Activity activity, String url) {
        // The uri goes to whichever app handles ACTION_VIEW for it, not only to browsers.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
