/*
 * Screen for recommending the app to others. onCreate fills fixed share text, the logo drawable
 * and a download link, then builds a ShareServiceImpl from those values. Each platform tap hands
 * off to that service, while the message entry opens the contacts screen instead. onActivityResult
 * passes results to the UMeng SSO handler so that platform logins started from here can finish.
 */
package com.meldavan.shiyebang.activity.more;

import android.content.Intent;
import android.os.Bundle;

import com.meldavan.shiyebang.R;
import com.meldavan.shiyebang.common.MerchantActivity;
import com.meldavan.shiyebang.service.share.ShareServiceImpl;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 分享APP页面
 */
@EActivity(R.layout.activity_share_app)
public class ShareAppActivity extends MerchantActivity {

    private String shareTitle;
    private String shareContent;
    private int shareImgResId;
    private String shareImgUrl;
    private String shareTargetUrl;
    private ShareServiceImpl shareService;

    /**
     * Looked up under the "com.umeng.share" descriptor. Its config is also used in
     * onActivityResult to find the SSO handler for a request code.
     */
    protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share fields must be filled before the service is constructed, because the
        // constructor is the only place they are handed over.
        initShareContent();
        shareService = new ShareServiceImpl(this, shareTitle, shareContent, shareImgResId, shareImgUrl, shareTargetUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
        // A null handler means no SSO handler is registered for this request code, so the result
        // is left to the superclass alone.
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.share_app_activity_title);
    }

    /**
     * 初始化分享内容
     */
    protected void initShareContent() {
        shareTitle = getString(R.string.share_app_activity_share_title);
        shareContent = getString(R.string.share_app_activity_share_content);
        shareImgResId = R.drawable.logo_rect_img;
        shareImgUrl = "";
        shareTargetUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.hequ.merchant";
    }

    /**
     * Opens the contacts screen and does not go through shareService.
     */
    @Click(R.id.message_tv)
    protected void onMessageTvClick() {
        ContactsActivity_.intent(this).start();
    }

    @Click(R.id.wechat_tv)
    protected void onWeChatTvClick() {
        shareService.shareToWeChat();
    }

    @Click(R.id.wechat_circle_tv)
    protected void onWeChatCircleTvClick() {
        shareService.shareToCircle();
    }

    @Click(R.id.sina_tv)
    protected void onSinaTvClick() {
        shareService.shareToSina();
    }

    @Click(R.id.qq_tv)
    protected void onQqTvClick() {
        shareService.shareToQQ();
    }
}
