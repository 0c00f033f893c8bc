/*
 * An abstract activity that shows a web page in a WebView and attaches a share and favorite popup
 * and a text-size popup to it. onCreate sets up the popups and calls the subclass's
 * initShareContent before building the share service from those fields, so they must be filled in
 * there. initData checks the connection and loads shareTargetUrl with device and app headers. It
 * then asks the server whether the page is already a favorite, to choose the popup's add or remove
 * entry. A missing connection or a page error swaps the WebView for an error view, and the refresh
 * button runs initData again.
 */
package com.meldavan.shiyebang.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selvovex.android.rpc.exception.RequestTimeoutException;
import com.meldavan.shiyebang.BuildConfig;
import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.action.FavoriteActionImpl;
import com.meldavan.shiyebang.action.base.LoginCallBackListener;
import com.meldavan.shiyebang.common.Constants;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.net.ConnectionWatcher;
import com.meldavan.shiyebang.service.SimpleJsonResponseHandler;
import com.meldavan.shiyebang.service.share.ShareServiceImpl;
import com.meldavan.shiyebang.util.DeviceParamsHelper;
import com.meldavan.shiyebang.util.text.TextSizeHelper;
import com.meldavan.shiyebang.wdigets.popupWindow.TextSizePickerPopupWindow;
import com.meldavan.shiyebang.wdigets.popupWindow.share.SharePlatformAdapter;
import com.meldavan.shiyebang.wdigets.popupWindow.share.SharePlatformPopupWindow;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 打开WebView的页面
 */
@EActivity
public abstract class BaseDetailActivity extends MerchantActivity{
    public static final String TAG_REMOVE_FAVORITE = "remove_favorite";
    @ViewById(R.id.net_error_view)
    protected LinearLayout netErrorView;
    @ViewById(R.id.web_view)
    protected WebView webView;
    private WebSettings webSettings;
    private TextSizePickerPopupWindow textSizePickerWindow;
    protected SocializeConfig socializeConfig;
    protected ShareServiceImpl shareService;
    protected FavoriteActionImpl favoriteAction;
    private boolean isLoadSucceed;

    /**
     * Social service from the factory under this descriptor; its config supplies socializeConfig
     * and the SSO handlers used in onActivityResult.
     */
    protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    protected String shareContent;
    protected String shareImgUrl;
    protected int shareImgResId;
    protected String shareTargetUrl;
    protected String shareTitle;
    protected SharePlatformPopupWindow shareWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socializeConfig = mController.getConfig();
        EventBus.getDefault().register(this);
        textSizePickerWindow = new TextSizePickerPopupWindow(this);
        shareWindow = new SharePlatformPopupWindow(this);
        // initShareContent runs first so the share fields hold values when they are passed to the
        // service constructor; assigning a field again afterwards does not change the reference
        // the constructor already received.
        initShareContent();
        shareService = new ShareServiceImpl(this, shareTitle, shareContent, shareImgResId, shareImgUrl, shareTargetUrl);
        favoriteAction = new FavoriteActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Platforms that sign in through another app return here; the request code selects the
        // matching SSO handler, and codes without one are ignored.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus registration made in onCreate, so the destroyed activity is no longer a
        // subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from onCreate before the share service exists; it must set the share fields, and
     * shareTargetUrl is also the page URL that initData loads.
     */
    protected abstract void initShareContent();
    protected abstract String getFavoriteUrl();
    protected abstract boolean isFavoritePlatformShow();
    protected abstract void addFavorite();

    /**
     * Dispatches on the label text of the tapped popup entry; a label matching no case does
     * nothing, and the popup is closed after every tap.
     */
    private SharePlatformAdapter.OnSharePlatformClickListener onSharePlatformClickListener = new SharePlatformAdapter.OnSharePlatformClickListener(){
        @Override
        public void onSharePlatformClick(String name) {
            switch (name){
                case "微信":
                    shareService.shareToWeChat();
                    break;
                case "朋友圈":
                    shareService.shareToCircle();
                    break;
                case "微博":
                    shareService.shareToSina();
                    break;
                case "QQ":
                    shareService.shareToQQ();
                    break;
                case "短信":
                    shareService.shareToMessage();
                    break;
                case "收藏":
                    addFavorite();
                    break;
                case "取消收藏":
                    removeFavorite();
                    break;
                case "复制链接":
                    shareService.copyLink();
                    break;
            }
            shareWindow.dismiss();
        }
    };

    protected void removeFavorite() {
        // Only a successful removal shows the toast and turns the popup entry back to adding; no
        // failure handler is given here.
        favoriteAction.removeFavorite(getFavoriteUrl(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler result) {
                makeToast(R.string.remove_favorite_succeed);
                shareWindow.switchToAddFavorite();
            }
        });
    }

    @Override
    protected void initView() {
        hideNetErrorView();
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());

        new TextSizeHelper(this, webView);
        // Applies the stored text-size preference to the page settings before any load starts.
        TextSizeHelper.changeTextSize(webSettings, config.htmlTextSize().get());

        // Subclasses without favorites lose that entry from the popup, and initFavoritePlatform
        // then skips its server check as well.
        if(!isFavoritePlatformShow()){
            shareWindow.removeFavoritePlatform();
        }
    }

    /**
     * Builds the device and app headers sent with the first page load. It also extends the WebView
     * user agent once, so calling it changes the settings as well as returning the map.
     */
    private Map<String, String> getHttpHeaders(){
        Map<String,String> headers = new HashMap<String, String>();
        String appVer = BuildConfig.VERSION_NAME;
        // The suffix check stops repeated loads, such as a refresh, from appending the tag again:
        // an agent "A" becomes "A merchant/" plus the version name once, and a later call finds
        // the suffix and leaves it alone.
        if (!webView.getSettings().getUserAgentString().endsWith(" merchant/" + appVer)) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " merchant/" + appVer);
        }
        // The header carries the agent string after the suffix has been added.
        headers.put(Constants.WEB_VIEW_REQUEST_HEADER_KEY_UA, webView.getSettings().getUserAgentString());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_UDID, DeviceParamsHelper.getUdid());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_DEVICE, DeviceParamsHelper.getDevice());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_DEVICE_VER, DeviceParamsHelper.getDeviceVer());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_DEVICE_MODEL, DeviceParamsHelper.getDeviceModel());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_APP_VER, DeviceParamsHelper.getAppVer());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_APP_DEBUG, DeviceParamsHelper.getAppDebug());
        headers.put(Constants.HTTP_REQUEST_HEADER_KEY_CHANNEL, DeviceParamsHelper.getChannel());
        return headers;
    }
    @Override
    protected void initData() {
        super.initData();
        // Shows the WebView again first, so a refresh after the error view starts from the page
        // view.
        hideNetErrorView();
        if(ConnectionWatcher.isNetConnected(this)) {
            try {
                // Headers passed to loadUrl go with this request only.
                webView.loadUrl(shareTargetUrl, getHttpHeaders());
            } catch (RequestTimeoutException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The favorite check starts as soon as the load is requested, not after the page
            // finishes, and is skipped entirely when offline.
            initFavoritePlatform();
        }else{
            showNetErrorView();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        shareWindow.setOnSharePlatformClickListener(onSharePlatformClickListener);
    }

    protected void initFavoritePlatform() {
        if(isFavoritePlatformShow()){
            //有收藏的请求会执行该回调
            favoriteAction.judgeFavoriteExist(getFavoriteUrl(),new LoginCallBackListener<SimpleJsonResponseHandler>() {
                @Override
                public void onSuccess(SimpleJsonResponseHandler result) {
                    // Success means the page is already a favorite, so the popup offers removal.
                    shareWindow.switchToRemoveFavorite();
                }

                @Override
                public void onFailure(Context context, int errorCode, String responseString) {
                    // 100: not in favorites yet
                    if(errorCode == 100){
                        // Other error codes leave the popup entry as it was.
                        shareWindow.switchToAddFavorite();
                    }
                }
            });
        }
    }

    @Click(R.id.share)
    protected void openShareWindow(){
        shareWindow.show();
    }
    @Click(R.id.text_size_picker)
    protected void openTextSizeWindow(){
        textSizePickerWindow.show();
    }
    @Click(R.id.refresh)
    protected void onRefreshBtnClick(){
        // Runs the whole load path again, including the connection check and the favorite lookup.
        initData();
    }

    protected void showNetErrorView(){
        makeToast(R.string.net_unavailable_hint);
        // Loads an empty document so the failed page's content is cleared before the WebView is
        // hidden.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    protected void hideNetErrorView(){
        webView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
    }

    protected class MyWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the progress dialog and each finish hides it.
            showAsyncProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProcessingIndicator();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL stops the WebView from following any tapped link
            // itself; only tel: links lead anywhere, by opening the dialer with the number filled
            // in rather than placing a call.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // An error reported here replaces the page with the error view and shows the network
            // hint.
            showNetErrorView();
        }
    }

}
